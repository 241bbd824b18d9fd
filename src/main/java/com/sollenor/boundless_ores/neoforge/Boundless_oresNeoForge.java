/*
 * Registers this mod's biome modifier codec under the name "ore_modifier" and prepares the ore
 * configuration once the server is about to start. The static block queues the codec on the
 * deferred register, and the constructor then attaches that register to the mod event bus so the
 * entry is registered with NeoForge. At server start, the handler passes OreConfig the
 * "boundless_ores" config subfolder and the server's frozen registries, then logs how many
 * effective ore entries came out of it.
 */
package com.sollenor.boundless_ores.neoforge;

import com.mojang.serialization.MapCodec;
import com.sollenor.boundless_ores.config.OreConfig;
import com.sollenor.boundless_ores.worldgen.BoundlessOresBiomeModifier;

import java.io.File;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("boundless_ores")
public class Boundless_oresNeoForge {

    private static final Logger LOGGER = LogManager.getLogger();

    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
        DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "boundless_ores");

    static {
        BIOME_MODIFIER_SERIALIZERS.register("ore_modifier", () -> BoundlessOresBiomeModifier.CODEC);
    }

    public Boundless_oresNeoForge(IEventBus modEventBus) {
        LOGGER.info("Initializing Boundless Ores - NeoForge");
        // Without attaching the register to the mod bus, the queued codec entry would never be
        // registered.
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
        // Server lifecycle events are posted on the game bus, not the mod bus, so the listener
        // goes on NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(this::onServerAboutToStart);
    }

    private void onServerAboutToStart(ServerAboutToStartEvent event) {
        File configDir = FMLPaths.CONFIGDIR.get().resolve("boundless_ores").toFile();
        // The frozen registry access is fully built at this point, so OreConfig can look up
        // registered content.
        RegistryAccess.Frozen ra = event.getServer().registryAccess();
        OreConfig.initialize(configDir, ra);

        Map<String, OreConfig.OreEntry> ores = OreConfig.getAllEffectiveOres();
        LOGGER.info("Boundless Ores: {} ore entries ready", ores.size());
        // The guard skips building the per-entry debug lines when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            for (Map.Entry<String, OreConfig.OreEntry> entry : ores.entrySet()) {
                OreConfig.OreEntry e = entry.getValue();
                LOGGER.debug("  {}: cf={}, count={}, chance={}, height=[{},{}]",
                    entry.getKey(), e.configuredFeature(), e.count(), e.chance(), e.minHeight(), e.maxHeight());
            }
        }
    }
}
