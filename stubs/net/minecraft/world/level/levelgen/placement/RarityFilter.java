/* Stand-in for Minecraft's rarity filter (1 in chance); the mod reads its field "chance" by reflection. */
package net.minecraft.world.level.levelgen.placement;

/**
 * A record here exposes chance(); the game's field is private.
 */
public record RarityFilter(int chance) implements PlacementModifier {

    public static RarityFilter onAverageOnceEvery(int chance) { return new RarityFilter(chance); }
}
