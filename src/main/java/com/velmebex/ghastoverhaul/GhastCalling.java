/*
 * Binds a horn stack to a named ghast by storing a GhastBond on it, then uses that bond to summon
 * the ghast back to the player. call finds the ghast by UUID in every loaded level, checks
 * control, riders and dimension, and releases any hover park. It then either starts a flying
 * recall or teleports the ghast to an arrival spot. A flying recall lives in two values on the
 * ghast, CALL_TARGET and CALL_TIMER, which tick reads and counts down and cancelFlight clears.
 */
package com.velmebex.ghastoverhaul;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class GhastCalling {

    private GhastCalling() {}

    // --- Bind --------------------------------------------------------------------

    public static InteractionResult bind(Player player, Mob ghast, ItemStack horn, GhastConfig config) {
        // Checks run in order size, name, then control; each refusal still returns SUCCESS, so the
        // click is used up and nothing is written to the horn.
        if (!GhastUtil.isRideableGhast(ghast)) {
            player.sendOverlayMessage(Messages.tooYoung());
            return InteractionResult.SUCCESS;
        }

        // The bond keeps the name as a plain string taken now, so renaming the ghast later does
        // not change what the horn reports.
        @Nullable Component name = ghast.getCustomName();
        if (name == null) {
            player.sendOverlayMessage(Messages.needsNameTag());
            return InteractionResult.SUCCESS;
        }
        if (!GhastUtil.canControl(player, ghast, config)) {
            player.sendOverlayMessage(Messages.alreadyOwned());
            return InteractionResult.SUCCESS;
        }

        // Setting the component replaces any earlier bond, so binding an already bound horn moves
        // it to this ghast.
        horn.set(ModRegistries.GHAST_BOND, new GhastBond(ghast.getUUID(), name.getString()));
        if (config.renameHorn) {
            horn.set(DataComponents.CUSTOM_NAME, name.copy());
        }
        if (config.glintHorn) {
            horn.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        }

        player.sendOverlayMessage(Messages.hornBound(name.getString()));
        ghast.level().playSound(null, ghast.getX(), ghast.getY(), ghast.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.NEUTRAL, 1.0F, 1.0F);
        if (ghast.level() instanceof ServerLevel serverLevel) {
            GhastUtil.ring(serverLevel, ghast, ParticleTypes.HAPPY_VILLAGER, 20,
                    HoverPark.ghastRadius(ghast), ghast.getBbHeight() * 0.5);
        }
        return InteractionResult.SUCCESS;
    }

    public static boolean isBoundTo(ItemStack horn, Entity ghastEntity) {
        GhastBond bond = horn.get(ModRegistries.GHAST_BOND);
        return bond != null && bond.ghastId().equals(ghastEntity.getUUID());
    }

    // --- Call --------------------------------------------------------------------

    /** Calls the bound Ghast. Returns how the click played out. */
    public static InteractionResult call(ServerPlayer player, ItemStack horn, GhastConfig config) {
        GhastBond bond = horn.get(ModRegistries.GHAST_BOND);
        // PASS lets the click fall through to other handling when the horn has no bond or no
        // server is reachable.
        if (bond == null) return InteractionResult.PASS;

        MinecraftServer server = player.level().getServer();
        if (server == null) return InteractionResult.PASS;

        @Nullable Entity found = findAcrossLevels(server, bond.ghastId());
        if (found == null) {
            // Not loaded in any level: short cooldown before trying again.
            player.sendOverlayMessage(Messages.noAnswerUnloaded(bond.ghastName()));
            // 40 ticks is two seconds at 20 ticks per second, against 400 ticks for the default
            // 20-second call cooldown.
            player.getCooldowns().addCooldown(horn, 40);
            return InteractionResult.SUCCESS;
        }
        if (!(found instanceof Mob ghast) || !found.isAlive()) {
            player.sendOverlayMessage(Messages.noAnswer(bond.ghastName()));
            return InteractionResult.SUCCESS;
        }

        if (!GhastUtil.canControl(player, ghast, config)) {
            player.sendOverlayMessage(Messages.answersToSomeoneElse());
            return InteractionResult.SUCCESS;
        }
        if (ghast.isVehicle()) {
            player.sendOverlayMessage(Messages.alreadyRidden(bond.ghastName()));
            return InteractionResult.SUCCESS;
        }

        // A call releases any hover park.
        HoverPark.release(ghast);

        // A ghast in another level gets MAX_VALUE, so it can never fall in fly range; with
        // callFlyRange 64, a ghast 50 blocks away flies over, one 100 blocks away teleports, and a
        // range of 0 always teleports.
        boolean sameLevel = ghast.level() == player.level();
        double dist = sameLevel ? Math.sqrt(ghast.distanceToSqr(player)) : Double.MAX_VALUE;

        if (sameLevel && config.callFlyRange > 0.0 && dist <= config.callFlyRange) {
            beginFlight(player, ghast, config);
            player.sendOverlayMessage(Messages.onTheWay(bond.ghastName()));
        } else if (!sameLevel) {
            player.sendOverlayMessage(Messages.wrongDimension(bond.ghastName()));
            return InteractionResult.SUCCESS;
        } else if (teleportTo(player, ghast, config)) {
            player.sendOverlayMessage(config.parkOnArrival
                    ? Messages.arrivesAndParks(bond.ghastName())
                    : Messages.arrives(bond.ghastName()));
        } else {
            player.sendOverlayMessage(Messages.noRoom(bond.ghastName()));
            return InteractionResult.SUCCESS;
        }

        // Only a started flight or a finished teleport reaches here; the cooldown comes from
        // callCooldownTicks, e.g. 20 seconds gives 400 ticks.
        playCallHorn(player);
        player.getCooldowns().addCooldown(horn, config.callCooldownTicks());
        return InteractionResult.SUCCESS;
    }

    /** Re-resolves a bonded Ghast, which may be waiting in a different loaded dimension. */
    @Nullable
    private static Entity findAcrossLevels(MinecraftServer server, UUID id) {
        // Returns the first level that has the UUID loaded, in the server's level order, and null
        // when none do.
        for (ServerLevel level : server.getAllLevels()) {
            Entity e = level.getEntity(id);
            if (e != null) return e;
        }
        return null;
    }

    private static void beginFlight(ServerPlayer player, Mob ghast, GhastConfig config) {
        // The presence of CALL_TARGET is what marks a ghast as recalling; tick reads both values
        // and counts the timer down.
        GhastUtil.set(ghast, ModRegistries.CALL_TARGET, player.getUUID());
        GhastUtil.set(ghast, ModRegistries.CALL_TIMER, config.callFlyTimeoutTicks);
    }

    private static boolean teleportTo(ServerPlayer player, Mob ghast, GhastConfig config) {
        Vec3 spot = GhastUtil.findArrivalSpot(player.level(), ghast, player);
        if (spot == null) return false;

        ServerLevel level = player.level();
        level.sendParticles(ParticleTypes.PORTAL, ghast.getX(),
                ghast.getY() + ghast.getBbHeight() * 0.5, ghast.getZ(), 40, 1.5, 1.5, 1.5, 0.2);
        ghast.setPos(spot.x, spot.y, spot.z);
        // Velocity is cleared so old momentum does not carry the ghast off the spot, and fall
        // distance is cleared so none built up before the move carries over.
        ghast.setDeltaMovement(Vec3.ZERO);
        ghast.resetFallDistance();
        arrive(level, ghast, config);
        return true;
    }

    // --- Flying recall -------------------------------------------------------------

    static void tick(ServerLevel level, Mob ghast, GhastConfig config) {
        // Returns at once for a ghast with no recall; every other call advances the recall by one
        // step.
        @Nullable UUID targetId = GhastUtil.get(ghast, ModRegistries.CALL_TARGET);
        if (targetId == null) return;

        // The player is looked up only in this level, so a player who changed dimension or left
        // the level ends the flight.
        @Nullable Player player = level.getPlayerByUUID(targetId);
        @Nullable Integer remaining = GhastUtil.get(ghast, ModRegistries.CALL_TIMER);

        if (player == null || ghast.isVehicle() || HoverPark.isParked(ghast)) {
            cancelFlight(ghast);
            return;
        }

        // A missing timer counts as 0 and times out on this step; otherwise a timer of 400 becomes
        // 399.
        int ticksLeft = remaining == null ? 0 : remaining - 1;

        // Aim three blocks above the player.
        Vec3 target = player.position().add(0.0, 3.0, 0.0);
        Vec3 delta = target.subtract(ghast.position());
        double dist = delta.length();

        // Arrival is tested before timeout, so a ghast already within callArriveDistance (6 by
        // default) on its last tick still arrives normally.
        if (dist <= config.callArriveDistance) {
            cancelFlight(ghast);
            ghast.setDeltaMovement(Vec3.ZERO);
            arrive(level, ghast, config);
            player.sendOverlayMessage(config.parkOnArrival
                    ? Messages.arrivesAndParks(GhastUtil.displayName(ghast))
                    : Messages.arrives(GhastUtil.displayName(ghast)));
            return;
        }

        // If no spot is found, the flight is still cleared, leaving the ghast where it is with no
        // message.
        if (ticksLeft <= 0) {
            // Timed out: move straight to an arrival spot near the player, if there is one.
            cancelFlight(ghast);
            Vec3 spot = GhastUtil.findArrivalSpot(level, ghast, player);
            if (spot != null) {
                ghast.setPos(spot.x, spot.y, spot.z);
                ghast.setDeltaMovement(Vec3.ZERO);
                arrive(level, ghast, config);
                player.sendOverlayMessage(config.parkOnArrival
                        ? Messages.arrivesAndParks(GhastUtil.displayName(ghast))
                        : Messages.arrives(GhastUtil.displayName(ghast)));
            }
            return;
        }

        GhastUtil.set(ghast, ModRegistries.CALL_TIMER, ticksLeft);

        // dist is above callArriveDistance here; e.g. a delta of (30, 0, 40) has dist 50, and at
        // speed 0.85 gives a velocity of (0.51, 0, 0.68).
        Vec3 velocity = delta.scale(1.0 / dist).scale(config.callFlySpeed);
        // Climb when blocked by a wall.
        if (ghast.horizontalCollision) {
            // The upward push is 0.9 of cruise speed, which is 0.765 at the default 0.85, added to
            // the aimed velocity.
            velocity = velocity.add(0.0, config.callFlySpeed * 0.9, 0.0);
        }
        ghast.setDeltaMovement(velocity);
        ghast.getLookControl().setLookAt(target.x, target.y, target.z);
        ghast.resetFallDistance();
    }

    static void cancelFlight(Mob ghast) {
        GhastUtil.clear(ghast, ModRegistries.CALL_TARGET);
        GhastUtil.clear(ghast, ModRegistries.CALL_TIMER);
    }

    // --- Arrival -------------------------------------------------------------------

    private static void arrive(ServerLevel level, Mob ghast, GhastConfig config) {
        // Shared finish for teleport, flight arrival and timeout: a ghast sound, a ring of
        // particles sized to the ghast, then, when parkOnArrival is on, a park and a second sound.
        level.playSound(null, ghast.getX(), ghast.getY(), ghast.getZ(),
                SoundEvents.GHAST_AMBIENT, SoundSource.NEUTRAL, 1.0F, 1.6F);
        GhastUtil.ring(level, ghast, ParticleTypes.HAPPY_VILLAGER, 20,
                HoverPark.ghastRadius(ghast), ghast.getBbHeight() * 0.5);

        if (config.parkOnArrival) {
            HoverPark.park(ghast, config);
            level.playSound(null, ghast.getX(), ghast.getY(), ghast.getZ(),
                    SoundEvents.BEACON_ACTIVATE, SoundSource.NEUTRAL, 0.6F, 1.4F);
        }
    }

    private static void playCallHorn(ServerPlayer player) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 1.2F, 0.8F);
    }
}
