// Stand-in for NeoForge 21.1 (see README): a provider whose registerStatesAndModels() builds block states.
// The stand-in registers no blocks, so the block model helpers are not available.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final String modid;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.modid = modid;
    }

    protected abstract void registerStatesAndModels();

    public ModelFile cubeAll(Block block) {
        throw new UnsupportedOperationException("The stand-in has no blocks");
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        throw new UnsupportedOperationException("The stand-in has no blocks");
    }

    /**
     * Writes no files, unlike the game's provider, which saves the built JSON.
     */
    @Override
    public void run() {
        registerStatesAndModels();
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }
}
