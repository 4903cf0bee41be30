// Stand-in for Mojang's Brigadier (see README): only what SetWeaver calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
