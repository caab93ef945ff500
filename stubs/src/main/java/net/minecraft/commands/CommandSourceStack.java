// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the console) and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final @Nullable ServerPlayer player;

    public CommandSourceStack(final MinecraftServer server, final @Nullable ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public @Nullable ServerPlayer getPlayer() {
        return this.player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (this.player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return this.player;
    }

    /**
     * The logging flag is ignored here; in Minecraft a true value also relays the message to other
     * operators and the server log.
     */
    public void sendSuccess(final Supplier<Component> message, final boolean allowLogging) {
        this.send(message.get());
    }

    public void sendFailure(final Component message) {
        this.send(message);
    }

    private void send(final Component message) {
        if (this.player != null) {
            this.player.sendSystemMessage(message);
        } else {
            System.out.println("Console is told: " + message);
        }
    }
}
