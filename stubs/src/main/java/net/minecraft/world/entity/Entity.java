// Stand-in for Minecraft's Entity: position, movement, hitbox, name, riders and Fabric attachments.
package net.minecraft.world.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private double fallDistance;
    private boolean onGround;
    private boolean removed;
    private @Nullable Entity vehicle;
    private @Nullable Component customName;
    public int tickCount;
    public boolean horizontalCollision;

    public Entity(final EntityType<?> type, final Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public Vec3 position() {
        return new Vec3(this.x, this.y, this.z);
    }

    public void setPos(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(final Entity other) {
        final double dx = this.x - other.x;
        final double dy = this.y - other.y;
        final double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(final float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(final Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void resetFallDistance() {
        this.fallDistance = 0.0;
    }

    public void setOnGround(final boolean onGround) {
        this.onGround = onGround;
    }

    public float getBbWidth() {
        return this.type.getWidth();
    }

    public float getBbHeight() {
        return this.type.getHeight();
    }

    /** Centred on x and z, standing on y. */
    public AABB getBoundingBox() {
        final double half = this.getBbWidth() / 2.0;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.getBbHeight(), this.z + half);
    }

    public @Nullable Component getCustomName() {
        return this.customName;
    }

    public void setCustomName(final @Nullable Component customName) {
        this.customName = customName;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public void discard() {
        this.removed = true;
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    public @Nullable Entity getFirstPassenger() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    /**
     * Always succeeds with no checks; Minecraft's startRiding returns a boolean and refuses cases
     * such as an entity riding itself.
     */
    public void startRiding(final Entity vehicle) {
        this.stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <A> @Nullable A getAttached(final AttachmentType<A> type) {
        return (A) this.attachments.get(type);
    }

    public <A> void setAttached(final AttachmentType<A> type, final A value) {
        // Keeps a null value as an entry, whereas Fabric's setAttached removes the attachment when
        // given null and returns the old value.
        this.attachments.put(type, value);
    }

    public <A> void removeAttached(final AttachmentType<A> type) {
        this.attachments.remove(type);
    }

    /** One server tick: moves by the delta movement, axis by axis, stopping at solid blocks. */
    public void tick() {
        // Unlike Minecraft, only the delta movement is applied: no gravity or drag and no step-up,
        // and onGround and fall distance are left as they are.
        this.tickCount++;
        final Vec3 d = this.deltaMovement;
        this.tryMove(new Vec3(0.0, d.y, 0.0));
        final boolean blockedX = d.x != 0.0 && !this.tryMove(new Vec3(d.x, 0.0, 0.0));
        final boolean blockedZ = d.z != 0.0 && !this.tryMove(new Vec3(0.0, 0.0, d.z));
        this.horizontalCollision = blockedX || blockedZ;
    }

    private boolean tryMove(final Vec3 by) {
        if (!this.level.noCollision(this, this.getBoundingBox().move(by))) {
            return false;
        }
        this.setPos(this.x + by.x, this.y + by.y, this.z + by.z);
        return true;
    }

    /** The UUID and the persistent attachments, through their codecs. */
    public JsonObject save() {
        // Only the UUID and attachments go into JSON here, while Minecraft saves NBT that also
        // holds position, motion, rotation and name.
        final JsonObject attached = new JsonObject();
        this.attachments.keySet().stream().filter(type -> type.persistenceCodec() != null)
                .forEach(type -> attached.add(type.identifier().toString(), this.encode(type)));
        final JsonObject json = new JsonObject();
        json.addProperty("UUID", this.uuid.toString());
        json.add("attachments", attached);
        return json;
    }

    private <A> JsonElement encode(final AttachmentType<A> type) {
        return type.persistenceCodec().encode(this.getAttached(type));
    }

    public void load(final JsonObject json) {
        this.uuid = UUID.fromString(json.get("UUID").getAsString());
        json.getAsJsonObject("attachments").entrySet().forEach(e -> {
            final AttachmentType<?> type = AttachmentRegistry.get(Identifier.parse(e.getKey()));
            this.attachments.put(type, type.persistenceCodec().decode(e.getValue()));
        });
    }
}
