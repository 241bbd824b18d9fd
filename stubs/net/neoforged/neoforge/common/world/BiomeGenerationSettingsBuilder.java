/* Stand-in for NeoForge's biome generation settings builder: a mutable list of placed features per step. */
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder {

    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

    /**
     * Built here from a whole biome; NeoForge's builder is instead built from a biome's generation
     * settings.
     */
    public BiomeGenerationSettingsBuilder(Biome biome) {
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            features.put(step, new ArrayList<>(biome.features().getOrDefault(step, List.of())));
        }
    }

    public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) { return features.get(step); }
}
