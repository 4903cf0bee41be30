package com.ixladex.setweaver.command;

import com.ixladex.setweaver.network.OpenSetsGuiPayload;
import com.ixladex.setweaver.network.ServerPayloadHandler;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Builds the Set Weaver commands.
 */
public class CommandHandler {

    /**
     * Registers /setweaver. The player who runs it gets the registry sync first, so the sets
     * screen opens with the server's set files and active packages. It needs a player.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("setweaver").executes(context -> {
            // Throws a CommandSyntaxException when the source is not a player, so the console gets
            // an error and nothing is sent.
            ServerPlayer player = context.getSource().getPlayerOrException();
            // The sync must go out before the open payload. Otherwise the screen's first frame
            // lists the previous sync's set files and packages.
            ServerPayloadHandler.sendRegistrySync(player);
            PacketDistributor.sendToPlayer(player, new OpenSetsGuiPayload());
            return 1;
        }));
    }
}
