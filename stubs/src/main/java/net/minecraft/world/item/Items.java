// Stand-in for Minecraft's Items: the items the mod and its example use.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();
    public static final Item GOAT_HORN = new Item();
    public static final Item WHITE_HARNESS = new Item();
}
