/*
 * Registers three data providers when data generation gathers them. The block-state and item-model
 * providers run only when the event includes client output, and the data-map provider only when it
 * includes server output. All three write into the generator's single pack output, and the
 * data-map provider also gets the event's lookup provider.
 */
package com.ixladex.setweaver.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the mod's data providers when data generation runs: the models for the client, the data
 * maps for the server.
 */
@EventBusSubscriber(modid = "setweaver")
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();

        generator.addProvider(event.includeClient(), new SetWeaverBlockStateProvider(packOutput, existingFileHelper));
        generator.addProvider(event.includeClient(), new SetWeaverItemModelProvider(packOutput, existingFileHelper));
        generator.addProvider(event.includeServer(), new SetWeaverDataMapProvider(packOutput, event.getLookupProvider()));
    }
}
