// Stand-in for Minecraft's LookControl: turns the mob to face a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(final Mob mob) {
        this.mob = mob;
    }

    /**
     * Sets yaw at once; Minecraft turns over ticks.
     */
    public void setLookAt(final double x, final double y, final double z) {
        this.mob.setYRot((float) Math.toDegrees(Math.atan2(z - this.mob.getZ(), x - this.mob.getX())) - 90.0F);
    }
}
