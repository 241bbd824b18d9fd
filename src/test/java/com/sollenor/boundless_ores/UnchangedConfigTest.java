/*
 * Writes a config that already names coal, iron, diamond, quartz and tin, then starts
 * StandInServer. It checks that the file is left exactly as written while its iron count of 999
 * still reaches plains.
 */
package com.sollenor.boundless_ores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** A server start on a config that already holds every ore the world has. */
class UnchangedConfigTest {

    @Test
    void configWithNothingNewIsUsedAndLeftByteForByte() throws Exception {
        // The odd indentation and the two entries on one line make any rewrite or reformatting
        // show up in the exact comparison.
        String text = """
            // my own notes
            {"ores": {
              // iron far more common
              "coal": {"configured_feature": "minecraft:ore_coal"},
              "iron": {"configured_feature": "minecraft:ore_iron", "count": 999},
                "diamond": {"configured_feature": "minecraft:ore_diamond_small"},
              "quartz": {"configured_feature": "minecraft:ore_quartz"}, "tin": {"configured_feature": "tinmod:ore_tin"}
            }}
            """;
        Path file = TestStart.configFile("unchanged", text);
        var biomes = StandInServer.start();
        assertEquals(text, Files.readString(file));
        assertTrue(TestStart.features(biomes, "minecraft:plains")
            .contains("UNDERGROUND_ORES added minecraft:ore_iron count 999 InSquarePlacement height -64..319 BiomeFilter"));
    }
}
