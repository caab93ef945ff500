package com.velmebex.ghastoverhaul;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Hover Park: right-click a happy ghast with empty hand, sneaking, while it is
 * empty, to freeze it in place in the air. Right-click again to release it.
 */
public final class HoverPark {

	private HoverPark() {
	}

	/** Toggles the hover state. Returns the interaction result for the caller. */
	public static InteractionResult toggle(final Player player, final Mob ghast, final GhastConfig config) {
		// Baby ghasts can't be parked; PASS lets the normal interaction run.
		if (!GhastUtil.isRideableGhast(ghast)) {
			return InteractionResult.PASS;
		}
		// Refusals return SUCCESS so the click is consumed and nothing else acts on it.
		if (config.hoverRequiresHarness && !GhastUtil.hasHarness(ghast)) {
			player.sendOverlayMessage(Messages.needsHarness());
			return InteractionResult.SUCCESS;
		}
		if (!GhastUtil.canControl(player, ghast, config)) {
			player.sendOverlayMessage(Messages.notYourGhast());
			return InteractionResult.SUCCESS;
		}
		// A mounted ghast would be released again on its next tick anyway.
		if (ghast.isVehicle()) {
			player.sendOverlayMessage(Messages.dismountFirst());
			return InteractionResult.SUCCESS;
		}

		if (isParked(ghast)) {
			release(ghast);
			player.sendOverlayMessage(Messages.released(GhastUtil.displayName(ghast)));
			playToggleSound(ghast, false);
			return InteractionResult.SUCCESS;
		}

		park(ghast, config);
		player.sendOverlayMessage(Messages.parked(GhastUtil.displayName(ghast)));
		playToggleSound(ghast, true);
		if (ghast.level() instanceof ServerLevel serverLevel && config.hoverParticles) {
			GhastUtil.ring(serverLevel, ghast, ParticleTypes.END_ROD, 24, ghastRadius(ghast), 0.1);
		}
		return InteractionResult.SUCCESS;
	}

	public static void park(final Mob ghast, final GhastConfig config) {
		// Hover above the ground below when there is one, otherwise at the current height.
		final double ground = GhastUtil.groundBelow(ghast.level(), ghast, config.hoverGroundScanDepth);
		// Example: ground at 64 with hoverHeight 10 gives a target of 74. With no ground within
		// the scan depth, the ghast keeps its current height.
		final double targetY = Double.isNaN(ground) ? ghast.getY() : ground + config.hoverHeight;

		GhastUtil.set(ghast, ModRegistries.HOVER_ANCHOR, new HoverAnchor(ghast.getX(), targetY, ghast.getZ()));
		// Parking voids any summon in progress.
		GhastUtil.clear(ghast, ModRegistries.CALL_TARGET);
		GhastUtil.clear(ghast, ModRegistries.CALL_TIMER);
	}

	public static void release(final Mob ghast) {
		GhastUtil.clear(ghast, ModRegistries.HOVER_ANCHOR);
	}

	public static boolean isParked(final Mob ghast) {
		return GhastUtil.get(ghast, ModRegistries.HOVER_ANCHOR) != null;
	}

	/** Per-tick work: the hover controls position in the parked state. */
	static void tick(final ServerLevel level, final Mob ghast, final GhastConfig config) {
		final HoverAnchor anchor = GhastUtil.get(ghast, ModRegistries.HOVER_ANCHOR);
		if (anchor == null) {
			return;
		}
		if (ghast.isVehicle()) {
			// Somebody got on: release.
			release(ghast);
			playToggleSound(ghast, false);
			return;
		}
		// Converge on the hover height rather than snapping to it.
		final double dy = anchor.y() - ghast.getY();
		// Clamped to hoverMoveSpeed per tick: at 0.1, a 3-block gap takes 30 ticks to close.
		final double step = Math.max(-config.hoverMoveSpeed, Math.min(config.hoverMoveSpeed, dy));
		// Snaps when within 0.02 blocks, so floating-point leftovers settle exactly on the anchor.
		final double newY = Math.abs(dy) < 0.02 ? anchor.y() : ghast.getY() + step;
		// Motion is zeroed and X/Z pinned every tick, so pushes and flight AI can't move it, and
		// no fall distance builds up while held.
		ghast.setDeltaMovement(Vec3.ZERO);
		ghast.setPos(anchor.x(), newY, anchor.z());
		ghast.setOnGround(false);
		ghast.resetFallDistance();

		// Every 20 ticks, about once a second.
		if (config.hoverParticles && (ghast.tickCount % 20) == 0) {
			GhastUtil.ring(level, ghast, ParticleTypes.END_ROD, 6, ghastRadius(ghast), 0.1);
		}
	}

	static double ghastRadius(final Mob ghast) {
		// At least 0.9, so the ring stays visible around small hitboxes.
		return Math.max(ghast.getBbWidth() * 0.5, 0.9);
	}

	private static void playToggleSound(final Mob ghast, final boolean parking) {
		ghast.level().playSound(null, ghast.getX(), ghast.getY(), ghast.getZ(),
				parking ? SoundEvents.BEACON_ACTIVATE : SoundEvents.BEACON_DEACTIVATE,
				SoundSource.NEUTRAL, 0.6F, parking ? 1.4F : 1.2F);
	}
}
