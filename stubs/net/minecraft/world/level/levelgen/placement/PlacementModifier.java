/* Stand-in for Minecraft's placement modifier: one step of where a feature is placed. */
package net.minecraft.world.level.levelgen.placement;

public interface PlacementModifier {}
