// Stand-in for Minecraft's server: the overworld and the nether, operators, commands and the tick.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    /** Starts the server: creates its levels and lets mods register their commands. */
    public MinecraftServer() {
        this.levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        // Only the overworld and the nether exist here; Minecraft also creates the End.
        this.levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        // Passes null as the build context, where Fabric passes one built from the server's
        // registries.
        CommandRegistrationCallback.EVENT.invoker().register(this.commands.getDispatcher(), null, Commands.CommandSelection.DEDICATED);
    }

    public ServerLevel overworld() {
        return this.getLevel(Level.OVERWORLD);
    }

    public ServerLevel getLevel(final ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    public Collection<ServerLevel> getAllLevels() {
        return this.levels.values();
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public Commands getCommands() {
        return this.commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null);
    }

    public void tick() {
        this.getAllLevels().forEach(ServerLevel::tick);
    }
}
