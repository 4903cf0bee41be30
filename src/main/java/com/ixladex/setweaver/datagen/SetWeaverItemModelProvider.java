package com.ixladex.setweaver.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Item model generator; its output folder is keyed by the namespace given to super.
 */
public class SetWeaverItemModelProvider extends ItemModelProvider {
    /** 
     * Constructor for the SetWeaverItemModelProvider. This initializes the item model 
     * provider for the SetWeaver mod.
     * @param output
     * @param existingFileHelper
     */
    public SetWeaverItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // Uses the same "setweaver" namespace as the block state provider, so item models land
        // beside the generated block models.
        super(output, "setweaver",  existingFileHelper);
    }

    /**
     * Registers the item models for our custom items.
     * Currently no item models are generated.
     */
    @Override
    protected void registerModels() {
    }
}
