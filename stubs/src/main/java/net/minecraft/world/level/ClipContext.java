// Stand-in for Minecraft's ClipContext: a ray from one point to another.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;

    /**
     * Drops block, fluid and context, which Minecraft's ClipContext keeps.
     */
    public ClipContext(final Vec3 from, final Vec3 to, final Block block, final Fluid fluid, final CollisionContext context) {
        this.from = from;
        this.to = to;
    }

    public Vec3 getFrom() {
        return this.from;
    }

    public Vec3 getTo() {
        return this.to;
    }

    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        ANY
    }
}
