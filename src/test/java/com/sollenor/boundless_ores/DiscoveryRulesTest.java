/*
 * Registers ore features that differ in placement count, target blocks and id, runs a first start
 * with no config file, and reads back the config it wrote. The assertions pin down which ids a
 * first start discovers and the count each one gets.
 */
package com.sollenor.boundless_ores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static standin.StandInServer.TIN_ORE;
import static standin.StandInServer.ore;
import static standin.StandInServer.placed;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.placement.CountPlacement;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Which ore features a first start discovers, and the counts it gives them. */
class DiscoveryRulesTest {

    @Test
    void discoveryBoostsCountsAndMatchesOreNames() throws Exception {
        // The expected counts below pin down the mapping: a 3..4 range gives 30, a count of 8
        // gives 80, 9 gives 54, and 0 gives 1.
        placed("rules:midpoint", ore("rules:midpoint", TIN_ORE), CountPlacement.of(UniformInt.of(3, 4)));
        placed("rules:eight", ore("rules:eight", TIN_ORE), CountPlacement.of(8));
        placed("rules:nine", ore("rules:nine", TIN_ORE), CountPlacement.of(9));
        placed("rules:zero", ore("rules:zero", TIN_ORE), CountPlacement.of(0));
        // This one has a configured feature but no placed one, and it is still expected, at count
        // 96, like the ores matched by block name below.
        ore("rules:unplaced", TIN_ORE);
        ore("rules:lead", block("rules:ore_lead"));
        ore("rules:cobalt", block("rules:cobalt_debris"));
        ore("rules:shard", block("rules:debris_shard"));
        // Gravel is the first target and tin ore the second, and the entry is still expected.
        ore("rules:ignored_first", Blocks.GRAVEL, TIN_ORE);
        ore("rules:plain", block("rules:tin_block"));
        ore("rules:deep/mining", TIN_ORE);
        ore("rules:mining_tin", TIN_ORE);
        Path file = TestStart.configFile("discovery", null);
        StandInServer.start();

        JsonObject ores = TestStart.ores(file);
        Map<String, Integer> counts = Map.of("rules:midpoint", 30, "rules:eight", 80, "rules:nine", 54, "rules:zero", 1,
            "rules:unplaced", 96, "rules:lead", 96, "rules:cobalt", 96, "rules:shard", 96, "rules:ignored_first", 96);
        // A missing id yields null instead of throwing, so the failure message names that id.
        counts.forEach((id, count) -> assertEquals(count, ores.has(id) ? ores.getAsJsonObject(id).get("count").getAsInt() : null, id));
        for (String id : List.of("rules:plain", "rules:deep/mining", "rules:mining_tin")) assertFalse(ores.has(id), id);
    }

    private static Block block(String id) {
        return new Block(Identifier.parse(id));
    }
}
