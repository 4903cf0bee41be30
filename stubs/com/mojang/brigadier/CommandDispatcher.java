// Stand-in for Mojang's Brigadier (see README): literal commands without arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command.getCommand());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        Command<S> command = literals.get(words[0]);
        // Any word after the literal throws here, unlike Brigadier, which parses registered
        // argument nodes.
        if (command == null || words.length > 1) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input);
        }
        return command.run(new CommandContext<>(source));
    }
}
