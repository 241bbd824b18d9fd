/* Stand-in for a Minecraft block: its built-in registry holder and its default state. */
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private final Holder.Reference<Block> builtInRegistryHolder;
    private final BlockState defaultState = new BlockState(this);

    public Block(Identifier id) {
        // The holder gets empty tags and no registry entry, unlike Minecraft's built-in block
        // holders.
        builtInRegistryHolder = new Holder.Reference<>(ResourceKey.create(Registries.BLOCK, id), this, Set.of());
    }

    public Holder.Reference<Block> builtInRegistryHolder() { return builtInRegistryHolder; }

    public BlockState defaultBlockState() { return defaultState; }
}
