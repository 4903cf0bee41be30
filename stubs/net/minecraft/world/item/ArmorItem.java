// Stand-in for Minecraft 1.21.1 (see README): an item worn as armor.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(String descriptionId) {
        super(descriptionId);
    }
}
