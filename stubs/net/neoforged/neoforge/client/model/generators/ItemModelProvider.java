// Stand-in for NeoForge 21.1 (see README): a provider whose registerModels() builds item models.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    private final String modid;

    /**
     * Ignores the output and file helper and writes no files, unlike NeoForge's provider.
     */
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
    }

    protected abstract void registerModels();

    @Override
    public void run() {
        registerModels();
    }

    @Override
    public String getName() {
        return "Item Models: " + modid;
    }
}
