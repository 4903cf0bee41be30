package com.ixladex.setweaver.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * Block state data generator; it holds no state of its own and only emits what
 * registerStatesAndModels asks for.
 */
public class SetWeaverBlockStateProvider extends BlockStateProvider {


    /**
     * Constructor for the SetWeaverBlockStateProvider. This initializes the block state 
     * provider for the SetWeaver mod.
     * @param output
     * @param exFileHelper
     */
    public SetWeaverBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // The mod id passed here decides the namespace of every generated blockstate and model
        // file, so it must match the mod's registered id.
        super(output, "setweaver", exFileHelper);
    }

    /**
     * Registers the block states and models. 
     * Currently no block states or models are generated.
     */
    @Override
    protected void registerStatesAndModels() {
     }

    /**
     * Helper method to generate item models for our blocks. 
     * This allows the block to appear in the player's inventory with the correct texture.
     * @param blockRegistryObject
     */
    private void blockWithItem(DeferredBlock<?> blockRegistryObject) {
        // Generates the block model and its matching item model
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }
}
