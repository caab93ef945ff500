// Stand-in for Minecraft's Attributes: the speeds the mod multiplies, with their default base values.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    FLYING_SPEED(0.4), MOVEMENT_SPEED(0.7);

    public final double defaultValue;

    Attributes(final double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
