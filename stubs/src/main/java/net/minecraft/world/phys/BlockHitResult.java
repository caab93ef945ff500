// Stand-in for Minecraft's BlockHitResult: a ray's hit on a block, or a miss.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public BlockHitResult(final Type type, final Vec3 location) {
        super(type, location);
    }
}
