/* Stand-in for a Minecraft feature type; a plain instance is a feature that is no ore. */
package net.minecraft.world.level.levelgen.feature;

public class Feature<FC> {}
