// Stand-in for NeoForge 21.1 (see README): a provider whose gather() builds the data maps.
package net.neoforged.neoforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public abstract class DataMapProvider implements DataProvider {
    protected final PackOutput packOutput;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected DataMapProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.packOutput = packOutput;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather();

    @Override
    public void run() {
        // Waits for the lookup, then gathers, but writes no data map files as NeoForge's provider
        // does.
        lookupProvider.thenRun(this::gather).join();
    }

    @Override
    public String getName() {
        return "Data Maps";
    }
}
