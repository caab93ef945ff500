// Stand-in for Minecraft's EntityHitResult: where a player's click met an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    public EntityHitResult(final Entity entity) {
        super(Type.ENTITY, entity.position());
    }
}
