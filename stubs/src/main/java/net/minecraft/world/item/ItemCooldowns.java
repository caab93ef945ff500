// Stand-in for Minecraft's ItemCooldowns: ticks left per item, counted down by the server.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    /**
     * Keyed by item, not by cooldown group.
     */
    public void addCooldown(final ItemStack stack, final int ticks) {
        this.ticksLeft.put(stack.getItem(), ticks);
    }

    public boolean isOnCooldown(final ItemStack stack) {
        return this.ticksLeft.containsKey(stack.getItem());
    }

    public void tick() {
        this.ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        this.ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
