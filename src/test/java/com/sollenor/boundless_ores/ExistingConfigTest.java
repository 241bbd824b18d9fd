/*
 * Writes a hand-edited config with comment lines, a trailing line comment, a diamond entry with
 * variance and a malformed entry, then starts StandInServer once for both tests. One test checks
 * the file afterwards: the edited values survive and the discovered tin ore is appended. The other
 * checks what the add phase placed in plains.
 */
package com.sollenor.boundless_ores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** A server start on a hand-edited config that lacks the other mod's ore. */
class ExistingConfigTest {

    static Path file;
    static Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> biomes;

    @BeforeAll
    static void start() throws Exception {
        // TestStart.ores drops only whole-line comments, and the trailing one after coal_upper is
        // left for Gson's lenient parsing in JsonParser.parseString to accept.
        file = TestStart.configFile("existing", """
            // Boundless Ores Configuration
            {"ores": {
              // coal kept low by hand
              "coal_upper": {"configured_feature": "minecraft:ore_coal", "count": 7, "chance": 1}, // was 180
              "diamond_patch": {"configured_feature": "minecraft:ore_diamond_small", "count": 2, "count_variance": 5, "chance": 2, "min_height": -16, "max_height": 16},
              "typo": {"configured_feature": "nomod:ore_nothing", "count": "many"}
            }}
            """);
        biomes = StandInServer.start();
    }

    @Test
    void existingEntriesStayAndTheMissingDiscoveredOreIsAppended() throws Exception {
        JsonObject ores = TestStart.ores(file);
        assertEquals(7, ores.getAsJsonObject("coal_upper").get("count").getAsInt());
        assertEquals(5, ores.getAsJsonObject("diamond_patch").get("count_variance").getAsInt());
        assertTrue(ores.has("typo"));
        assertEquals(30, ores.getAsJsonObject("tinmod:ore_tin").get("count").getAsInt());
        assertEquals(4, ores.getAsJsonObject("tinmod:ore_tin").get("chance").getAsInt());
    }

    @Test
    void addPhaseKeepsRarityAboveOneClampsTheVarianceAndSkipsUnknownFeatures() {
        List<String> added = TestStart.features(biomes, "minecraft:plains").stream().filter(f -> f.contains(" added ")).toList();
        // No heights are given, so the full -64..319 range is expected, and chance 1 adds no
        // rarity step.
        assertTrue(added.contains("UNDERGROUND_ORES added minecraft:ore_coal count 7 InSquarePlacement height -64..319 BiomeFilter"), added::toString);
        // Count 2 with variance 5 would span -3..7; the lower end is clamped to 0, and chance 2
        // becomes rarity 1/2.
        assertTrue(added.contains("UNDERGROUND_ORES added minecraft:ore_diamond_small rarity 1/2 count 0..7 InSquarePlacement height -16..16 BiomeFilter"), added::toString);
        // coal, diamond, and the appended iron, quartz and tin; not the typo
        assertEquals(5, added.size(), added::toString);
    }
}
