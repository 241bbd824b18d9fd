/* Stand-in for Minecraft's count placement; the mod reads its field "count" by reflection. */
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;

public record CountPlacement(IntProvider count) implements PlacementModifier {

    public static CountPlacement of(int count) { return new CountPlacement(ConstantInt.of(count)); }

    public static CountPlacement of(IntProvider count) { return new CountPlacement(count); }
}
