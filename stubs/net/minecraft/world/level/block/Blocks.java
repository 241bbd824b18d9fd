/* Stand-in for Minecraft's vanilla blocks: those the mod ignores and the ores a world needs. */
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block DIRT = register("dirt");
    public static final Block COARSE_DIRT = register("coarse_dirt");
    public static final Block ROOTED_DIRT = register("rooted_dirt");
    public static final Block GRAVEL = register("gravel");
    public static final Block SAND = register("sand");
    public static final Block RED_SAND = register("red_sand");
    public static final Block CLAY = register("clay");
    public static final Block SOUL_SAND = register("soul_sand");
    public static final Block SOUL_SOIL = register("soul_soil");
    public static final Block MAGMA_BLOCK = register("magma_block");
    public static final Block TUFF = register("tuff");
    public static final Block CALCITE = register("calcite");
    public static final Block ICE = register("ice");
    public static final Block PACKED_ICE = register("packed_ice");
    public static final Block BLUE_ICE = register("blue_ice");
    public static final Block SNOW_BLOCK = register("snow_block");
    public static final Block POWDER_SNOW = register("powder_snow");
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block");
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone");
    public static final Block MUD = register("mud");
    public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots");
    public static final Block SCULK = register("sculk");
    public static final Block SCULK_CATALYST = register("sculk_catalyst");
    public static final Block SCULK_SENSOR = register("sculk_sensor");
    public static final Block SCULK_SHRIEKER = register("sculk_shrieker");
    public static final Block OBSIDIAN = register("obsidian");
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian");
    public static final Block AMETHYST_BLOCK = register("amethyst_block");
    public static final Block BUDDING_AMETHYST = register("budding_amethyst");
    public static final Block BASALT = register("basalt");
    public static final Block SMOOTH_BASALT = register("smooth_basalt");
    public static final Block BLACKSTONE = register("blackstone");
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone");
    public static final Block COAL_ORE = register("coal_ore");
    public static final Block IRON_ORE = register("iron_ore");
    public static final Block DIAMOND_ORE = register("diamond_ore");
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore");

    /**
     * This only builds a Block; unlike Minecraft's Blocks, nothing is entered in a block registry.
     */
    private static Block register(String path) {
        return new Block(Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
