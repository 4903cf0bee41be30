package com.ixladex.setweaver.command;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Event subscriber that handles command registration when commands are registered.
 * This class is responsible for registering all Set Weaver commands with the server.
 */
@EventBusSubscriber
public class CommandRegistry {
    
    /**
     * Handles the mod command registration process for setweaver.
     * @param event the command registration event providing the dispatcher
     */
    @SubscribeEvent
    public static void onCommandsRegister(final RegisterCommandsEvent event) {
        // Delegates to the CommandHandler
        CommandHandler.registerCommands(event.getDispatcher());
    }

}
