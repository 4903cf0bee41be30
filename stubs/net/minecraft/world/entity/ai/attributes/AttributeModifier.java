// Stand-in for Minecraft 1.21.1 (see README): only what SetWeaver calls.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only the operations; the game's modifier is a record of id, amount and operation.
 */
public final class AttributeModifier {
    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL
    }
}
