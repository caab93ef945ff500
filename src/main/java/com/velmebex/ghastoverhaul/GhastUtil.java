package com.velmebex.ghastoverhaul;

import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.jetbrains.annotations.Nullable;

/** Shared helpers used by the feature classes. */
public final class GhastUtil {

	private GhastUtil() {
	}

	private static final Identifier HAPPY_GHAST_ID = Identifier.withDefaultNamespace("happy_ghast");

	/** Resolved lazily by registry key on first use. */
	private static EntityType<?> happyGhastType;
	/**
	 * Set even when the lookup fails, so the registry is scanned and the error logged only once;
	 * after that every check returns false.
	 */
	private static boolean happyGhastTypeResolved;

	public static boolean isHappyGhast(final Entity entity) {
		final EntityType<?> type = entity.getType();
		if (!happyGhastTypeResolved) {
			// Linear scan of the whole entity registry, done only on the first call.
			for (final EntityType<?> candidate : BuiltInRegistries.ENTITY_TYPE) {
				if (HAPPY_GHAST_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(candidate))) {
					happyGhastType = candidate;
					break;
				}
			}
			happyGhastTypeResolved = true;
			if (happyGhastType == null) {
				GhastOverhaul.LOGGER.error("Could not find {} in the entity registry. Happy Ghast Overhaul will do nothing.", HAPPY_GHAST_ID);
			}
		}
		// Identity comparison is enough because each registered entity type is a single instance.
		return type == happyGhastType;
	}

	/** Adults only: baby ghasts are excluded. */
	public static boolean isRideableGhast(final Entity entity) {
		return isHappyGhast(entity) && entity instanceof Mob mob && !mob.isBaby();
	}

	/** True once the body slot holds anything. */
	public static boolean hasHarness(final Mob ghast) {
		return !ghast.getItemBySlot(EquipmentSlot.BODY).isEmpty();
	}

	// --- attachment plumbing ----------------------------------------------

	public static <T> @Nullable T get(final Entity entity, final AttachmentType<T> type) {
		return entity.getAttached(type);
	}

	public static <T> void set(final Entity entity, final AttachmentType<T> type, final T value) {
		entity.setAttached(type, value);
	}

	public static <T> void clear(final Entity entity, final AttachmentType<T> type) {
		entity.removeAttached(type);
	}

	// --- ownership ---------------------------------------------------------

	public static @Nullable UUID ownerOf(final Entity ghast) {
		return get(ghast, ModRegistries.OWNER);
	}

	/** Claims the ghast if it is unclaimed. Returns true if the claim succeeded. */
	public static boolean claimIfUnowned(final Entity ghast, final UUID playerId) {
		if (ownerOf(ghast) != null) {
			return false;
		}
		set(ghast, ModRegistries.OWNER, playerId);
		return true;
	}

	public static void clearOwner(final Entity ghast) {
		clear(ghast, ModRegistries.OWNER);
	}

	/**
	 * Whether {@code player} may call, park or release this ghast. Unclaimed
	 * ghasts are always controllable: claiming happens in
	 * {@link GhastOverhaul#tickOwnership}, when the first rider seats themselves.
	 */
	public static boolean canControl(final Player player, final Entity ghast, final GhastConfig config) {
		// The config switch turns off every check, creative players bypass it, and otherwise the
		// player must be the owner or the ghast unclaimed.
		if (!config.callRequiresOwner) {
			return true;
		}
		if (player.isCreative()) {
			return true;
		}
		final UUID owner = ownerOf(ghast);
		return owner == null || owner.equals(player.getUUID());
	}

	// --- placement ---------------------------------------------------------

	/**
	 * Y of the nearest colliding block or fluid directly below the entity, or
	 * {@code NaN} if there is none within {@code maxDepth}.
	 */
	public static double groundBelow(final Level level, final Entity ghast, final int maxDepth) {
		final Vec3 from = new Vec3(ghast.getX(), ghast.getY(), ghast.getZ());
		final Vec3 to = new Vec3(ghast.getX(), ghast.getY() - maxDepth, ghast.getZ());
		// Fluid.ANY makes water and lava surfaces count as ground, so a ghast over water parks
		// above the surface.
		final BlockHitResult hit = level.clip(
				new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, CollisionContext.empty()));
		// A miss returns NaN, which never compares equal to anything; callers must test with
		// Double.isNaN.
		return hit.getType() == HitResult.Type.BLOCK ? hit.getLocation().y : Double.NaN;
	}

	/**
	 * Whether the ghast's real hitbox fits inside non-colliding blocks at
	 * {@code pos}.
	 */
	public static boolean fitsAt(final Level level, final Entity ghast, final Vec3 pos) {
		// Shifts the current box instead of building a new one, so the ghast's exact size is kept.
		final AABB box = ghast.getBoundingBox().move(pos.subtract(ghast.position()));
		return level.noCollision(ghast, box);
	}

	/**
	 * Finds a collision-free spot around the player to materialise a called
	 * ghast, trying several heights and distances. Returns {@code null} if
	 * nothing fits - the caller must never place the ghast inside a wall.
	 */
	public static @Nullable Vec3 findArrivalSpot(final Level level, final Entity ghast, final Player player) {
		final Vec3 origin = player.position();
		// distances from the player and heights above their feet, in order of preference
		final double[] radii = {5.0, 7.0, 9.0, 12.0};
		final double[] heights = {3.0, 5.0, 8.0, 1.0, 12.0};
		final float baseYaw = player.getYRot();
		// Heights are the outer loop, so every distance at 3 blocks up is tried before any spot 5
		// blocks up.
		for (final double height : heights) {
			for (final double radius : radii) {
				// eight directions, starting where the player faces and alternating sides
				for (int step = 0; step < 8; step++) {
					// Steps 0 to 7 give offsets 0, -1, +1, -2, +2, -3, +3, -4 times 45 degrees;
					// the last is directly behind.
					final int half = (step + 1) / 2;
					final double yaw = Math.toRadians(baseYaw + ((step % 2 == 0 ? half : -half) * 45.0));
					// Yaw 0 faces +Z and positive yaw turns toward -X, hence -sin for x and +cos
					// for z. At yaw 0, radius 5 lands 5 blocks along +Z.
					final double x = origin.x - Math.sin(yaw) * radius;
					final double z = origin.z + Math.cos(yaw) * radius;
					final Vec3 candidate = new Vec3(x, origin.y + height, z);
					if (fitsAt(level, ghast, candidate)) {
						return candidate;
					}
				}
			}
		}
		return null;
	}

	public static String displayName(final Entity ghast) {
		final Component custom = ghast.getCustomName();
		// Ghasts without a custom name get a fixed English name, not a translated one.
		return custom != null ? custom.getString() : "Happy Ghast";
	}

	/** Spawns a small ring of particles at the ghast's body. */
	public static void ring(final ServerLevel level, final Entity ghast, final ParticleOptions particle, final int points,
							final double radius, final double yOffset) {
		// Height is measured from the bottom of the hitbox, not the entity's position.
		final double y = ghast.getBoundingBox().minY + yOffset;
		for (int i = 0; i < points; i++) {
			// Evenly spaced: 24 points are 15 degrees apart. A points value of 0 draws nothing.
			final double angle = (Math.PI * 2.0 / points) * i;
			final double x = ghast.getX() + Math.cos(angle) * radius;
			final double z = ghast.getZ() + Math.sin(angle) * radius;
			level.sendParticles(particle, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
		}
	}
}
