/*
 * Checks that loading writes the default config to its file, caps an out-of-range value and saves
 * the capped result, and keeps the defaults without rewriting a file that fails to parse. It also
 * checks that the reload command works from the server console and for operators, but not for a
 * plain player.
 */
package com.velmebex.ghastoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigTest extends ModTest {

    @Test
    void loadWritesDefaultsClampsAndLeavesACorruptFileAlone() throws Exception {
        final Path path = GhastConfig.path();
        assertTrue(Files.readString(path).contains("\"speedMultiplier\": 2.0"));

        // 99 is capped at 20.0, and the rewritten file also holds values left at their defaults,
        // such as hoverHeight.
        Files.writeString(path, "{\"speedMultiplier\": 99}");
        GhastOverhaul.reloadConfig();
        assertEquals(20.0, GhastOverhaul.config().speedMultiplier);
        assertTrue(Files.readString(path).contains("\"speedMultiplier\": 20.0"));
        assertTrue(Files.readString(path).contains("\"hoverHeight\": 2.0"));

        // The trailing comma makes the JSON unparseable, so the value falls back to the default
        // 2.0 and the broken text stays as written.
        Files.writeString(path, "{\"speedMultiplier\": 5,");
        GhastOverhaul.reloadConfig();
        assertEquals(2.0, GhastOverhaul.config().speedMultiplier);
        assertEquals("{\"speedMultiplier\": 5,", Files.readString(path));
    }

    @Test
    void reloadIsForTheConsoleAndOperators() throws Exception {
        Files.writeString(GhastConfig.path(), "{\"speedMultiplier\": 3}");
        assertEquals(1, server.getCommands().getDispatcher().execute("ghast reload", server.createCommandSourceStack()));
        assertEquals(3.0, GhastOverhaul.config().speedMultiplier);

        // A player who is not an operator fails the command's requirement, so the dispatcher
        // throws instead of running it.
        assertThrows(CommandSyntaxException.class, () -> run(player, "ghast reload"));
        server.getPlayerList().op(player.nameAndId());
        assertEquals(1, run(player, "ghast reload"));
        assertEquals("Happy Ghast Overhaul config reloaded (speed x3.0, park height 2.0).", last(player));
    }
}
