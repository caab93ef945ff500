// Stand-in for Minecraft's Level: its entities and solid blocks, rays and collisions against them; no sound.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.withDefaultNamespace("the_nether"));

    protected final List<Entity> entities = new ArrayList<>();
    private final Set<List<Integer>> solidBlocks = new HashSet<>();

    public boolean isClientSide() {
        // Always server side; Minecraft gives true on clients.
        return false;
    }

    /** Places a solid block filling the cell at x, y, z. */
    public void setSolid(final int x, final int y, final int z) {
        this.solidBlocks.add(List.of(x, y, z));
    }

    public @Nullable Entity getEntity(final UUID id) {
        return this.entities.stream().filter(e -> e.isAlive() && e.getUUID().equals(id)).findFirst().orElse(null);
    }

    public @Nullable Player getPlayerByUUID(final UUID id) {
        return this.getEntity(id) instanceof Player player ? player : null;
    }

    /** Walks the ray cell by cell; hits the first solid block where the ray enters it. */
    public BlockHitResult clip(final ClipContext context) {
        final Vec3 from = context.getFrom();
        final Vec3 ray = context.getTo().subtract(from);
        final double[] start = {from.x, from.y, from.z};
        final double[] dir = {ray.x, ray.y, ray.z};
        final int[] cell = new int[3];
        double t = 0.0;
        while (t <= 1.0) {
            double next = Double.POSITIVE_INFINITY;
            for (int i = 0; i < 3; i++) {
                // the cell just past t, and when the ray leaves it along this axis
                cell[i] = (int) Math.floor(start[i] + dir[i] * (t + 1.0E-9));
                if (dir[i] != 0.0) {
                    next = Math.min(next, ((dir[i] > 0.0 ? cell[i] + 1 : cell[i]) - start[i]) / dir[i]);
                }
            }
            if (this.solidBlocks.contains(List.of(cell[0], cell[1], cell[2]))) {
                return new BlockHitResult(HitResult.Type.BLOCK, from.add(ray.x * t, ray.y * t, ray.z * t));
            }
            t = next;
        }
        return new BlockHitResult(HitResult.Type.MISS, context.getTo());
    }

    /** False when the box overlaps a solid block. */
    public boolean noCollision(final @Nullable Entity entity, final AABB box) {
        return this.solidBlocks.stream().noneMatch(b -> box.intersects(
                new AABB(b.get(0), b.get(1), b.get(2), b.get(0) + 1, b.get(1) + 1, b.get(2) + 1)));
    }

    /**
     * Plays nothing; Minecraft sends the sound to players nearby.
     */
    public void playSound(final @Nullable Player except, final double x, final double y, final double z,
                          final SoundEvents sound, final SoundSource source, final float volume, final float pitch) {
        // no sound engine
    }
}
