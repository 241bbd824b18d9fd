/* Stand-in for Minecraft's uniform int provider. */
package net.minecraft.util.valueproviders;

public record UniformInt(int minInclusive, int maxInclusive) implements IntProvider {

    public static UniformInt of(int minInclusive, int maxInclusive) {
        if (maxInclusive < minInclusive) throw new IllegalArgumentException("max < min: " + minInclusive + ".." + maxInclusive);
        return new UniformInt(minInclusive, maxInclusive);
    }
}
