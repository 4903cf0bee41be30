// Stand-in for NeoForge 21.1 (see README): a registered block, only what SetWeaver calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> implements Supplier<T> {
    private final T block;

    public DeferredBlock(T block) {
        this.block = block;
    }

    @Override
    public T get() {
        // Always returns the given block; NeoForge throws while unregistered.
        return block;
    }
}
