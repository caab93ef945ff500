// Stand-in for Fabric API's UseItemCallback: a player uses the item in a hand.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface UseItemCallback {
    /** The first listener that does not PASS decides. */
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, level, hand) -> {
        for (final UseItemCallback l : listeners) {
            final InteractionResult result = l.interact(player, level, hand);
            if (result != InteractionResult.PASS) {
                return result;
            }
        }
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level level, InteractionHand hand);
}
