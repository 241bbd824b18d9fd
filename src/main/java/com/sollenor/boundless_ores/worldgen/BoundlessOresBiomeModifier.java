/*
 * A biome modifier with no parameters that replaces vanilla ore generation with ores taken from
 * OreConfig. In the REMOVE phase it strips listed vanilla ore placed features from overworld and
 * nether biomes. In the ADD phase it builds one placed feature per effective config entry from the
 * configured feature registry and appends it to the UNDERGROUND_ORES step. If the config is not
 * ready yet, it initializes it from the running server. Nothing is changed while the config is
 * disabled or has no registry access.
 */
package com.sollenor.boundless_ores.worldgen;

import com.mojang.serialization.MapCodec;
import com.sollenor.boundless_ores.config.OreConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public record BoundlessOresBiomeModifier() implements BiomeModifier {

    private static final Logger LOGGER = LogManager.getLogger();

    // Vanilla ore placed feature IDs to remove
    private static final Set<Identifier> VANILLA_OW_PLACED = Set.of(
        id("ore_coal_upper"), id("ore_coal_lower"),
        id("ore_iron_small"), id("ore_iron_middle"), id("ore_iron_upper"),
        id("ore_gold"), id("ore_gold_lower"), id("ore_gold_extra"),
        id("ore_copper"), id("ore_copper_large"),
        id("ore_lapis"), id("ore_lapis_buried"),
        id("ore_redstone"), id("ore_redstone_lower"),
        id("ore_diamond"), id("ore_diamond_medium"), id("ore_diamond_large"), id("ore_diamond_buried"),
        id("ore_emerald")
    );

    /**
     * These are only removed from biomes tagged as nether; a biome carrying both tags loses both
     * sets.
     */
    private static final Set<Identifier> VANILLA_NETHER_PLACED = Set.of(
        id("ore_gold_nether"), id("ore_gold_deltas"),
        id("ore_quartz_nether"), id("ore_quartz_deltas"),
        id("ore_ancient_debris_large"), id("ore_debris_small")
    );

    /**
     * Every vanilla identifier here is in the "minecraft" namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }

    @Override
    public void modify(Holder<Biome> biome, BiomeModifier.Phase phase,
                       ModifiableBiomeInfo.BiomeInfo.Builder builder) {

        // Initialize the config here if the server-start hook hasn't done it yet.
        if (!OreConfig.isReady()) {
            // getCurrentServer can return null before a server exists; the config then stays
            // uninitialized and the checks below decide whether anything happens.
            net.minecraft.server.MinecraftServer server =
                net.neoforged.neoforge.server.ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                java.io.File configDir = net.neoforged.fml.loading.FMLPaths.CONFIGDIR.get()
                    .resolve("boundless_ores").toFile();
                OreConfig.initialize(configDir, server.registryAccess());
                LOGGER.info("Boundless Ores self-initialized during biome loading");
            }
        }

        // Returning here skips both phases, so a disabled config also leaves the vanilla ores in
        // place.
        if (!OreConfig.isEnabled()) return;

        BiomeGenerationSettingsBuilder gen = builder.getGenerationSettings();
        RegistryAccess ra = OreConfig.getRegistryAccess();
        if (ra == null) return;

        // ── Phase REMOVE: delete vanilla ore placed features ──
        if (phase == BiomeModifier.Phase.REMOVE) {
            // NeoForge calls modify once per phase and runs REMOVE before ADD, so the vanilla ores
            // are gone before the custom ones are added.
            removeVanillaOres(gen, biome);
        }

        // ── Phase ADD: add custom ores at UNDERGROUND_ORES ──
        if (phase == BiomeModifier.Phase.ADD) {
            addAllOres(gen, ra);
        }
    }

    private void removeVanillaOres(BiomeGenerationSettingsBuilder gen,
                                    Holder<Biome> biome) {
        // Using a set gives the union for biomes in both tags; a biome in neither tag returns
        // early with nothing removed.
        Set<Identifier> toRemove = new HashSet<>();
        if (biome.is(net.minecraft.tags.BiomeTags.IS_OVERWORLD)) {
            toRemove.addAll(VANILLA_OW_PLACED);
        }
        if (biome.is(net.minecraft.tags.BiomeTags.IS_NETHER)) {
            toRemove.addAll(VANILLA_NETHER_PLACED);
        }
        if (toRemove.isEmpty()) return;

        // Every decoration step is scanned, so a listed feature is removed wherever it was placed.
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            // Direct holders have no key, so orElse(false) keeps them; this includes the ores this
            // modifier adds.
            gen.getFeatures(step).removeIf(holder ->
                holder.unwrapKey().map(key -> toRemove.contains(key.identifier()))
                      .orElse(false)
            );
        }
    }

    private void addAllOres(BiomeGenerationSettingsBuilder gen, RegistryAccess ra) {
        // This throws if the configured feature registry is absent from the registry access.
        Registry<ConfiguredFeature<?, ?>> cfgReg = ra.lookupOrThrow(Registries.CONFIGURED_FEATURE);

        Map<String, OreConfig.OreEntry> allOres = OreConfig.getAllEffectiveOres();
        for (OreConfig.OreEntry entry : allOres.values()) {
            Identifier cfId = parseId(entry.configuredFeature());
            ResourceKey<ConfiguredFeature<?, ?>> cfKey = ResourceKey.create(
                Registries.CONFIGURED_FEATURE, cfId);
            Optional<Holder.Reference<ConfiguredFeature<?, ?>>> cfLookup = cfgReg.get(cfKey);
            // An entry whose configured feature is not registered is dropped and only logged at
            // debug level.
            if (cfLookup.isEmpty()) {
                LOGGER.debug("CF not found: {}", entry.configuredFeature());
                continue;
            }

            List<PlacementModifier> modifiers = new ArrayList<>();
            // A chance of 1 or less means the ore is tried in every chunk; a chance of 4 means it
            // is tried on average once every 4 chunks.
            if (entry.chance() > 1) {
                modifiers.add(RarityFilter.onAverageOnceEvery(entry.chance()));
            }
            if (entry.countVariance() > 0) {
                // For example, count 8 with variance 3 gives a uniform 5 to 11 per chunk; count 2
                // with variance 5 is clamped to 0 to 7.
                int min = Math.max(0, entry.count() - entry.countVariance());
                int max = entry.count() + entry.countVariance();
                modifiers.add(CountPlacement.of(UniformInt.of(min, max)));
            } else {
                modifiers.add(CountPlacement.of(entry.count()));
            }
            // The modifier order matters: rarity first, so skipped chunks roll nothing; count sets
            // how many veins there are; each vein then gets a random x/z in the chunk and a
            // uniform height between the absolute bounds; the biome filter comes last.
            modifiers.add(InSquarePlacement.spread());
            modifiers.add(HeightRangePlacement.uniform(
                VerticalAnchor.absolute(entry.minHeight()),
                VerticalAnchor.absolute(entry.maxHeight())));
            modifiers.add(BiomeFilter.biome());

            // The placed feature is unregistered and is wrapped in Holder.direct, so it has no
            // registry key.
            PlacedFeature placed = new PlacedFeature(cfLookup.get(), modifiers);
            gen.getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES)
                .add(Holder.direct(placed));
        }
    }

    private static Identifier parseId(String str) {
        // The limit of 2 keeps any further colons in the path. "minecraft:coal_ore" gives
        // namespace "minecraft" and path "coal_ore", while "coal" with no colon gives "coal" for
        // both namespace and path.
        String[] parts = str.split(":", 2);
        return Identifier.fromNamespaceAndPath(parts[0],
            parts.length > 1 ? parts[1] : parts[0]);
    }

    @Override
    public MapCodec<BoundlessOresBiomeModifier> codec() { return CODEC; }

    /**
     * The unit codec encodes no fields, so every decoded modifier is the same empty record.
     */
    public static final MapCodec<BoundlessOresBiomeModifier> CODEC =
        MapCodec.unit(new BoundlessOresBiomeModifier());
}
