// Stand-in for Minecraft 1.21.1 (see README): a registry of entries by id, only what SetWeaver calls.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public static <T> T register(Registry<T> registry, String id, T value) {
        registry.entries.put(ResourceLocation.parse(id), value);
        return value;
    }

    /** The entry, or null when the id is not registered. */
    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    /** The id of a registered entry, or null. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
