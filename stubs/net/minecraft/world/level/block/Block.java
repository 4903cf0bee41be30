// Stand-in for Minecraft 1.21.1 (see README): only the type SetWeaver names.
package net.minecraft.world.level.block;

public class Block {
}
