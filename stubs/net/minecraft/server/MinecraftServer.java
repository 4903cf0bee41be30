// Stand-in for Minecraft 1.21.1 (see README): the integrated server of a single-player game.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

public class MinecraftServer {
    private final Commands commands = new Commands();
    /** The one player who joined this single-player game. */
    public ServerPlayer player;

    public Commands getCommands() {
        return commands;
    }

    /** The world is run/world. */
    public Path getWorldPath(LevelResource resource) {
        // Fixed to run/world; the game uses the loaded save's folder.
        return FMLPaths.GAMEDIR.get().resolve("world").resolve(resource.id());
    }

    /** The console: a source with no player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null);
    }
}
