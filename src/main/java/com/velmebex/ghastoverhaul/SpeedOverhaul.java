package com.velmebex.ghastoverhaul;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Overhauls the Ghast's speed: multiplies its FLYING_SPEED and MOVEMENT_SPEED attributes
 * by a configurable factor and optionally caps its velocity while it is ridden.
 *
 * Attribute handling is idempotent: the multiplier modifier is keyed by a stable ID, added
 * once and then only retuned if the config value changes, so modifiers don't stack.
 */
public final class SpeedOverhaul {
    private SpeedOverhaul() {}

    private static final Identifier MODIFIER_ID = GhastOverhaul.id("speed_multiplier");


    static void tick(Mob ghast, GhastConfig config) {
        // If configured, only apply the speed bonus while something is riding the ghast.
        boolean shouldBoost = !config.speedOnlyWhenRidden || ghast.isVehicle();
        // A multiplier of 1.5 gives 0.5; as ADD_MULTIPLIED_BASE it adds half the base, so 0.4
        // becomes 0.6.
        double amount = config.speedMultiplier - 1.0; // multiplier -> additive fraction

        apply(ghast.getAttribute(Attributes.FLYING_SPEED), shouldBoost, amount);
        apply(ghast.getAttribute(Attributes.MOVEMENT_SPEED), shouldBoost, amount);
        clampVelocity(ghast, config);
    }

    private static void apply(AttributeInstance instance, boolean shouldBoost, double amount) {
        if (instance == null) return;
        AttributeModifier existing = instance.getModifier(MODIFIER_ID);
        // A multiplier of exactly 1.0 gives zero, which removes the modifier like an unboosted
        // tick.
        if (shouldBoost && amount != 0.0) {
            // Runs every tick, so the modifier is only rewritten when missing or when the
            // configured value changes.
            if (existing == null || existing.amount() != amount) {
                instance.addOrUpdateTransientModifier(new AttributeModifier(
                        MODIFIER_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            }
        } else if (existing != null) {
            instance.removeModifier(MODIFIER_ID);
        }
    }

    // Caps the ridden ghast's velocity; a non-positive limit disables the cap.
    private static void clampVelocity(Mob ghast, GhastConfig config) {
        if (config.maxSpeedBlocksPerTick <= 0.0 || !ghast.isVehicle()) return;

        Vec3 velocity = ghast.getDeltaMovement();
        double speed = velocity.length();
        // The floor keeps the division away from near-zero speeds.
        if (speed > config.maxSpeedBlocksPerTick && speed > 1.0E-4) {
            // Keeps the direction and sets the length to the limit: speed 2.0 with limit 0.5
            // scales by 0.25.
            ghast.setDeltaMovement(velocity.scale(config.maxSpeedBlocksPerTick / speed));
        }
    }
}
