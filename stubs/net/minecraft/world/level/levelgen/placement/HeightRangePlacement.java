/* Stand-in for Minecraft's height range placement, uniform between two anchors. */
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;

/**
 * Holds the anchors directly, where the game's wraps a HeightProvider.
 */
public record HeightRangePlacement(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) implements PlacementModifier {

    public static HeightRangePlacement uniform(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
        return new HeightRangePlacement(minInclusive, maxInclusive);
    }
}
