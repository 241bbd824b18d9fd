/*
 * Captures every log message, then makes a first start with no config file and checks it from
 * several sides: the codec registration, the written config, what the remove phase dropped, what
 * the add phase placed, and the order of the log lines. All tests share the one start made in the
 * BeforeAll method and only read its results.
 */
package com.sollenor.boundless_ores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import com.sollenor.boundless_ores.worldgen.BoundlessOresBiomeModifier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** A first server start with no config file, through the whole stand-in start. */
class FreshStartTest {

    /**
     * The appender fills this list for the whole class, and the list is static so every test reads
     * what the single start logged.
     */
    static final List<String> log = new ArrayList<>();
    static Path file;
    static Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> biomes;

    @BeforeAll
    static void start() throws Exception {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // The appender has no filter and no layout, and it keeps only the formatted message text,
        // which the tests compare as exact strings.
        AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) { log.add(event.getMessage().getFormattedMessage()); }
        };
        capture.start();
        // Adding the appender to the root logger and calling updateLoggers must both happen before
        // the start below, or its messages would be missed.
        context.getConfiguration().getRootLogger().addAppender(capture, null, null);
        context.updateLoggers();
        // Passing null deletes any earlier file, so the start below finds no config.
        file = TestStart.configFile("fresh", null);
        biomes = StandInServer.start();
    }

    @Test
    void modStartLogsAndRegistersTheCodecUnderItsTypeId() {
        assertTrue(log.contains("Initializing Boundless Ores - NeoForge"));
        ResourceKey<MapCodec<? extends BiomeModifier>> key = ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, Identifier.parse("boundless_ores:ore_modifier"));
        assertEquals(BoundlessOresBiomeModifier.CODEC, NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(key).orElseThrow().value());
    }

    @Test
    void firstStartWritesHeaderDefaultsAndDiscoveredOres() throws Exception {
        assertTrue(Files.readString(file).startsWith("// Boundless Ores Configuration\n// configured_feature"));
        JsonObject ores = TestStart.ores(file);
        // There are 26 entries, among them the built-in names checked next and the discovered
        // tinmod:ore_tin.
        assertEquals(26, ores.size());
        assertTrue(ores.keySet().containsAll(List.of("coal_upper", "iron_upper", "quartz_nether", "diamond_large", "debris_small")));
        JsonObject tin = ores.getAsJsonObject("tinmod:ore_tin");
        assertEquals("tinmod:ore_tin", tin.get("configured_feature").getAsString());
        assertEquals(30, tin.get("count").getAsInt());
        assertEquals(4, tin.get("chance").getAsInt());
        // A gravel ore, an id with mining in its path and another tin feature must all stay
        // undiscovered.
        for (String id : List.of("minecraft:ore_gravel", "tinmod:mining/ore_tin_rich", "tinmod:scattered_tin")) assertFalse(ores.has(id), id);
    }

    @Test
    void removePhaseDropsVanillaOresFromOverworldAndNetherOnly() {
        // The End still holds minecraft:ore_iron_upper, so the removal is expected only in the
        // other two biomes.
        assertEquals(List.of("LAKES minecraft:lake_lava_underground"), registered("minecraft:plains"));
        assertEquals(List.of("FLUID_SPRINGS minecraft:spring_lava_nether"), registered("minecraft:nether_wastes"));
        assertEquals(List.of("SURFACE_STRUCTURES minecraft:end_spike", "UNDERGROUND_ORES minecraft:ore_iron_upper"), registered("minecraft:the_end"));
    }

    @Test
    void addPhasePlacesEveryEntryWhoseFeatureExists() {
        for (String biome : List.of("minecraft:plains", "minecraft:nether_wastes", "minecraft:the_end")) {
            List<String> added = TestStart.features(biomes, biome).stream().filter(f -> f.contains(" added ")).toList();
            // Each of the three biomes gets the same seven additions, the End included.
            assertEquals(7, added.size(), biome);
            assertTrue(added.contains("UNDERGROUND_ORES added tinmod:ore_tin rarity 1/4 count 30 InSquarePlacement height -64..319 BiomeFilter"), biome);
            assertTrue(added.contains("UNDERGROUND_ORES added minecraft:ore_coal count 180 InSquarePlacement height -64..319 BiomeFilter"), biome);
        }
    }

    @Test
    void modifierLoadsTheConfigItselfBeforeTheServerStartEvent() {
        // indexOf gives -1 for a missing line, so this fails if the self-initialized line is
        // absent, or if the ready line is absent or comes first.
        int self = log.indexOf("Boundless Ores self-initialized during biome loading");
        assertTrue(self >= 0 && self < log.indexOf("Boundless Ores: 26 ore entries ready"), String.join("\n", log));
    }

    @Test
    void serverStartEventLogsTheEntryCount() {
        assertTrue(log.contains("Boundless Ores: 26 ore entries ready"));
    }

    /**
     * Features without " added " are the ones the biome kept from before the start.
     */
    private static List<String> registered(String biome) {
        return TestStart.features(biomes, biome).stream().filter(f -> !f.contains(" added ")).toList();
    }
}
