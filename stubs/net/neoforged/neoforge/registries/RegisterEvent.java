/* Stand-in for NeoForge's register event, posted on the mod bus once for each registry. */
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {

    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) { this.registry = registry; }

    /** Registers the value when this event is for the named registry; other registries ignore it. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Identifier name, Supplier<? extends T> value) {
        if (registryKey.equals(registry.key())) ((Registry<T>) registry).register(name, value.get());
    }
}
