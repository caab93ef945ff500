// Stand-in for Minecraft's PlayerList: who is an operator.
package net.minecraft.server.players;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PlayerList {
    private final Set<UUID> operators = new HashSet<>();

    public void op(final NameAndId player) {
        // Kept in memory only, unlike Minecraft, which also saves operators to ops.json.
        this.operators.add(player.id());
    }

    public boolean isOp(final NameAndId player) {
        return this.operators.contains(player.id());
    }
}
