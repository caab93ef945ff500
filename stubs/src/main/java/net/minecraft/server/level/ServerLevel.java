// Stand-in for Minecraft's ServerLevel: a dimension of the server that ticks its entities; no particles.
package net.minecraft.server.level;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;

    public ServerLevel(final MinecraftServer server, final ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    public void addFreshEntity(final Entity entity) {
        // The same entity can be added twice here, while Minecraft refuses an entity whose UUID is
        // already in the level.
        this.entities.add(entity);
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(this.entities);
    }

    public void sendParticles(final ParticleOptions particle, final double x, final double y, final double z, final int count,
                              final double dx, final double dy, final double dz, final double speed) {
        // no renderer
    }

    /** Drops discarded entities, ticks the rest, then fires END_LEVEL_TICK. */
    public void tick() {
        this.entities.removeIf(e -> !e.isAlive());
        this.getAllEntities().forEach(Entity::tick);
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
    }
}
