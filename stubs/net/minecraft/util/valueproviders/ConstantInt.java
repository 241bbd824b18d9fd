/* Stand-in for Minecraft's constant int provider, which CountPlacement.of(int) builds. */
package net.minecraft.util.valueproviders;

public record ConstantInt(int value) implements IntProvider {

    public static ConstantInt of(int value) { return new ConstantInt(value); }

    public int minInclusive() { return value; }
    public int maxInclusive() { return value; }
}
