/* Stand-in for Minecraft's int provider: a range of whole numbers. */
package net.minecraft.util.valueproviders;

public interface IntProvider {
    int minInclusive();
    int maxInclusive();
}
