// Stand-in for Minecraft 1.21.1 (see README): folders of a world.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");
}
