/* Stand-in for NeoForge's modifiable biome info: the builder biome modifiers change. */
package net.neoforged.neoforge.common.world;

import net.minecraft.world.level.biome.Biome;

public class ModifiableBiomeInfo {

    public static class BiomeInfo {

        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings;

            public Builder(Biome biome) { generationSettings = new BiomeGenerationSettingsBuilder(biome); }

            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }
        }
    }
}
