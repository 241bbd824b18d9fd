/* Stand-in for Minecraft's configured feature: a feature type with its configuration. */
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {}
