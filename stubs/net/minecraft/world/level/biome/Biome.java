/* Stand-in for a Minecraft biome: its placed features, per decoration step. */
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record Biome(Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features) {}
