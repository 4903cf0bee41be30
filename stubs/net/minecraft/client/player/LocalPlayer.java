// Stand-in for Minecraft 1.21.1 (see README): the client's player.
package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(Consumer<Component> chat) {
        super(chat);
    }
}
