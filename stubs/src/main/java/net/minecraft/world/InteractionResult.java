// Stand-in for Minecraft's InteractionResult: the outcomes the mod returns.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
