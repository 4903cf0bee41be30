// Stand-in for Minecraft 1.21.1 (see README): collects the providers and runs them.
package net.minecraft.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput packOutput) {
        this.packOutput = packOutput;
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** The provider runs only when its side is being generated. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs every provider and gives their names, in order. */
    public List<String> run() throws IOException {
        List<String> names = new ArrayList<>();
        for (DataProvider provider : providers) {
            provider.run();
            names.add(provider.getName());
            System.out.println("[datagen] " + provider.getName() + " finished");
        }
        return names;
    }
}
