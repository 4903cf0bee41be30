// Stand-in for Minecraft 1.21.1 (see README): who runs a command, a player or the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** A player reads the failure in red in chat; the console prints it. */
    public void sendFailure(Component message) {
        if (player != null) player.sendSystemMessage(message.withStyle(ChatFormatting.RED));
        else System.out.println("[console] " + message.getString());
    }
}
