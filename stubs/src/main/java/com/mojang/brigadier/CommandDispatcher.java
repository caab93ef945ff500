// Stand-in for Brigadier's CommandDispatcher: walks the literal tree word by word and runs the last node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public final class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(final LiteralArgumentBuilder<S> command) {
        this.roots.add(command);
    }

    /** Runs {@code input}; a word that is unknown, or whose requirement refuses the source, fails. */
    public int execute(final String input, final S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> candidates = this.roots;
        LiteralArgumentBuilder<S> node = null;
        // Only literal words match here. Brigadier also parses typed arguments.
        for (final String word : input.trim().split(" +")) {
            node = candidates.stream().filter(n -> n.literal.equals(word) && n.requirement.test(source))
                    .findFirst().orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
            candidates = node.children;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
