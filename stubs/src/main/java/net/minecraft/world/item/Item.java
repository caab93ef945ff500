// Stand-in for Minecraft's Item: compared by identity.
package net.minecraft.world.item;

public class Item {
}
