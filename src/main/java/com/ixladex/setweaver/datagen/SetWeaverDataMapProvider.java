/*
 * Data-map generation provider that passes its pack output and registry lookup to the base class
 * and currently gathers nothing.
 */
package com.ixladex.setweaver.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.DataMapProvider;

public class SetWeaverDataMapProvider extends DataMapProvider {

    protected SetWeaverDataMapProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(packOutput, lookupProvider);
        
    }

    /**
     * Left empty, so no data-map entries are added.
     */
    @Override
    protected void gather() {
    }
}
