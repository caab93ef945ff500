// Stand-in for Minecraft's HitResult: what a ray hit, and where.
package net.minecraft.world.phys;

public class HitResult {
    private final Type type;
    private final Vec3 location;

    public HitResult(final Type type, final Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() {
        return this.type;
    }

    public Vec3 getLocation() {
        return this.location;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
