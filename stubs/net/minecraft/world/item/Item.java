// Stand-in for Minecraft 1.21.1 (see README): only what SetWeaver calls.
package net.minecraft.world.item;

public class Item {
    private final String descriptionId;

    /**
     * Takes its description id; the game's Item takes Properties and derives the id from its
     * registry name.
     */
    public Item(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
