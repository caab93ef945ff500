// Stand-in for Brigadier's LiteralArgumentBuilder: a literal word, its children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class LiteralArgumentBuilder<S> {
    public final String literal;
    public final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    private LiteralArgumentBuilder(final String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(final String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Unlike Brigadier, which merges a child with a repeated literal into the existing node, this
     * keeps both, and the dispatcher takes the first.
     */
    public LiteralArgumentBuilder<S> then(final LiteralArgumentBuilder<S> child) {
        this.children.add(child);
        return this;
    }

    public LiteralArgumentBuilder<S> requires(final Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(final Command<S> command) {
        this.command = command;
        return this;
    }
}
