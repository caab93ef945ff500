// Stand-in for Brigadier's CommandSyntaxException: unknown, refused or malformed input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(final String message) {
        super(message);
    }
}
