// Stand-in for Minecraft 1.21.1 (see README): only what SetWeaver calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public Component getHoverName() {
        // Always the item's name; the game first shows a custom name.
        return Component.translatable(item.getDescriptionId());
    }
}
