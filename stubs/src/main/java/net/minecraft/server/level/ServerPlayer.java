// Stand-in for Minecraft's ServerPlayer: a player in a server level.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(final ServerLevel level, final String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public CommandSourceStack createCommandSourceStack() {
        // Holds only the server and the player, not the position or permission level that
        // Minecraft's source carries.
        return new CommandSourceStack(this.level().getServer(), this);
    }
}
