// Stand-in for Minecraft 1.21.1 (see README): a player that reads chat.
package net.minecraft.world.entity.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public abstract class Player {
    /** Where the player's chat lines go: the stand-in game prints them. */
    private final Consumer<Component> chat;

    protected Player(Consumer<Component> chat) {
        this.chat = chat;
    }

    public void sendSystemMessage(Component message) {
        chat.accept(message);
    }
}
