// Stand-in for Minecraft's EntityType: the two types the mod meets, with their hitbox sizes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<Mob> HAPPY_GHAST = new EntityType<>(4.0F, 4.0F);

    private final float width;
    private final float height;

    private EntityType(final float width, final float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
