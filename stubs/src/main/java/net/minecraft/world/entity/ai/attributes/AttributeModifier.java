// Stand-in for Minecraft's AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
    public enum Operation {
        /** Adds {@code amount} times the base value. */
        ADD_MULTIPLIED_BASE
    }
}
