/* Stand-in for the Minecraft server: only its registries, which the mod reads. */
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

public class MinecraftServer {

    private final RegistryAccess.Frozen registryAccess;

    public MinecraftServer(RegistryAccess.Frozen registryAccess) { this.registryAccess = registryAccess; }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
}
