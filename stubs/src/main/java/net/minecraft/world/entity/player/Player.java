// Stand-in for Minecraft's Player: hands, sneaking, creative, cooldowns, and the messages it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    /** Everything the player was told, oldest first. */
    public final List<Component> messages = new ArrayList<>();
    private final String name;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean shiftKeyDown;
    private boolean creative;

    protected Player(final Level level, final String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public NameAndId nameAndId() {
        return new NameAndId(this.getUUID(), this.name);
    }

    public ItemStack getItemInHand(final InteractionHand hand) {
        return this.hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(final InteractionHand hand, final ItemStack stack) {
        this.hands.put(hand, stack);
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(final boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /**
     * A stored flag here, while Minecraft reads it from the game mode.
     */
    public boolean isCreative() {
        return this.creative;
    }

    public void setCreative(final boolean creative) {
        this.creative = creative;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }

    public void sendOverlayMessage(final Component message) {
        this.sendSystemMessage(message);
    }

    /**
     * Appends the message to messages and prints it to standard output, where Minecraft's
     * ServerPlayer sends it to chat.
     */
    public void sendSystemMessage(final Component message) {
        this.messages.add(message);
        System.out.println(this.name + " is told: " + message);
    }

    @Override
    public void tick() {
        super.tick();
        this.cooldowns.tick();
    }
}
