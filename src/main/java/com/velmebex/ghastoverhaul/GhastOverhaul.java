/*
 * Wires the mod into Fabric's events: at startup it registers the custom data types, loads the
 * config and hooks right-clicks on entities, item use, the end of each level tick and command
 * registration. Right-clicks on a Happy Ghast park or release it, or bind or unbind a goat horn.
 * Using a bound horn anywhere summons its ghast. Each level tick then runs ownership, speed,
 * calling and parking for every living Happy Ghast, in that order. All handlers read the static
 * config field at the moment they fire, so a reload takes effect without registering anything
 * again.
 */
package com.velmebex.ghastoverhaul;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for Happy Ghast Overhaul.
 */
public final class GhastOverhaul implements ModInitializer {

	public static final String MOD_ID = "ghastoverhaul";
	public static final Logger LOGGER = LoggerFactory.getLogger("Happy Ghast Overhaul");

	/**
	 * Starts as a default instance so config() is never null, even before onInitialize has loaded
	 * the real values.
	 */
	private static GhastConfig config = new GhastConfig();

	public static Identifier id(final String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public static GhastConfig config() {
		return config;
	}

	/**
	 * Swaps the whole reference; the callbacks read the field on each event or tick, so the new
	 * values apply from the next one.
	 */
	public static void reloadConfig() {
		config = GhastConfig.load();
	}

	@Override
	public void onInitialize() {
		// Loads ModRegistries, whose static fields register GHAST_BOND and the attachments, before
		// any callback can read them.
		ModRegistries.bootstrap();
		config = GhastConfig.load();
		this.registerEntityInteraction();
		this.registerItemUse();
		this.registerTicking();
		CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> GhastCommands.register(dispatcher));
		LOGGER.info("Happy Ghast Overhaul ready (speed x{}, park height {} blocks).", config.speedMultiplier, config.hoverHeight);
	}

	/** Right-click dispatch on Happy Ghasts: park, release, bind, unbind. */
	private void registerEntityInteraction() {
		UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
			// Any other entity, or a non-Mob, passes so vanilla interaction carries on.
			if (!GhastUtil.isHappyGhast(entity) || !(entity instanceof Mob ghast)) {
				return InteractionResult.PASS;
			}
			final ItemStack held = player.getItemInHand(hand);
			final boolean sneaking = player.isShiftKeyDown();

			if (held.isEmpty() && sneaking) {
				// Only the main hand toggles parking.
				if (hand != InteractionHand.MAIN_HAND) {
					return InteractionResult.PASS;
				}
				// The client only reports success; the toggle itself runs on the server.
				if (level.isClientSide()) {
					return InteractionResult.SUCCESS;
				}
				return HoverPark.toggle(player, ghast, config);
			}

			if (held.is(Items.GOAT_HORN)) {
				if (level.isClientSide()) {
					return InteractionResult.SUCCESS;
				}
				// Sneaking with a horn already bound to this ghast unbinds it. Every other horn
				// use on a ghast, such as sneaking on a different ghast or not sneaking, goes to
				// bind.
				if (sneaking && GhastCalling.isBoundTo(held, ghast)) {
					return GhastCommands.unbind(player, held);
				}
				return GhastCalling.bind(player, ghast, held, config);
			}

			// Everything else still gets the original Happy Ghast behaviour.
			return InteractionResult.PASS;
		});
	}

	/** Right-click anywhere with a bound horn summons its ghast. */
	private void registerItemUse() {
		UseItemCallback.EVENT.register((player, level, hand) -> {
			final ItemStack held = player.getItemInHand(hand);
			// Only horns carrying a GHAST_BOND component summon. Unbound horns, and sneaking with
			// a bound one, fall through to the horn's normal use.
			if (!held.is(Items.GOAT_HORN) || held.get(ModRegistries.GHAST_BOND) == null) {
				return InteractionResult.PASS;
			}
			if (player.isShiftKeyDown()) {
				return InteractionResult.PASS;
			}
			if (level.isClientSide()) {
				return InteractionResult.SUCCESS;
			}
			if (player instanceof ServerPlayer serverPlayer) {
				return GhastCalling.call(serverPlayer, held, config);
			}
			return InteractionResult.PASS;
		});
	}

	/** Drives flight speed, homing and parking for every loaded Happy Ghast. */
	private void registerTicking() {
		ServerTickEvents.END_LEVEL_TICK.register(level -> {
			// Scans every entity in the level each tick and filters for living Happy Ghasts.
			for (final Entity entity : level.getAllEntities()) {
				if (GhastUtil.isHappyGhast(entity) && entity instanceof Mob ghast && ghast.isAlive()) {
					try {
						this.tickGhast(level, ghast);
					} catch (final RuntimeException e) {
						LOGGER.error("Error ticking happy ghast {}: {}", ghast.getUUID(), e.toString());
						GhastCalling.cancelFlight(ghast);
						HoverPark.release(ghast);
					}
				}
			}
		});
	}

	private void tickGhast(final ServerLevel level, final Mob ghast) {
		// Ownership runs first, so a player who sat down this tick already owns the ghast when
		// calling and parking check control. HoverPark runs last, so for a parked ghast its setPos
		// and zeroed motion are what stands at the end of the tick.
		this.tickOwnership(ghast);
		SpeedOverhaul.tick(ghast, config);
		GhastCalling.tick(level, ghast, config);
		HoverPark.tick(level, ghast, config);
	}

	/**
	 * Ownership is claimed by the first ride: an unowned, harnessed ghast
	 * becomes the property of the player riding it.
	 */
	private void tickOwnership(final Mob ghast) {
		// Cheapest checks first: this runs once per ghast per tick.
		if (!ghast.isVehicle() || GhastUtil.ownerOf(ghast) != null) {
			return;
		}
		// A ridden ghast with an empty body slot is never claimed.
		if (!GhastUtil.hasHarness(ghast)) {
			return;
		}
		// Only a player rider may claim it.
		if (ghast.getFirstPassenger() instanceof ServerPlayer rider
				&& GhastUtil.claimIfUnowned(ghast, rider.getUUID())) {
			// claimIfUnowned re-checks the owner, and the message is sent only when the claim
			// succeeded.
			rider.sendOverlayMessage(Messages.ghastClaimed(GhastUtil.displayName(ghast)));
		}
	}
}
