package com.velmebex.ghastoverhaul;

import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.Registry;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

/** All custom data components and attachment types, registered once at init. */
public final class ModRegistries {

	private ModRegistries() {
	}

	/** The goat-horn binding. Identifier {@code ghastoverhaul:ghast_bond}. */
	public static final DataComponentType<GhastBond> GHAST_BOND = Registry.register(
			BuiltInRegistries.DATA_COMPONENT_TYPE,
			GhastOverhaul.id("ghast_bond"),
			DataComponentType.<GhastBond>builder()
					.persistent(GhastBond.CODEC)
					.networkSynchronized(GhastBond.STREAM_CODEC)
					.build());

	/**
	 * Persistent: a parked Happy Ghast keeps its hover anchor through save/load.
	 * Identifier {@code ghastoverhaul:hover_anchor}.
	 */
	public static final AttachmentType<HoverAnchor> HOVER_ANCHOR = AttachmentRegistry.createPersistent(
			GhastOverhaul.id("hover_anchor"), HoverAnchor.CODEC);

	/**
	 * Persistent: who owns the ghast, set by the first seated rider; see
	 * {@code GhastOverhaul.tickOwnership}.
	 * Identifier {@code ghastoverhaul:owner}.
	 */
	public static final AttachmentType<UUID> OWNER = AttachmentRegistry.createPersistent(
			GhastOverhaul.id("owner"), UUIDUtil.STRING_CODEC);

	/** Transient: the target of a call in progress; not saved. */
	public static final AttachmentType<UUID> CALL_TARGET = AttachmentRegistry.create(
			GhastOverhaul.id("call_target"));

	/** Transient: timer for the current summon; not saved. */
	public static final AttachmentType<Integer> CALL_TIMER = AttachmentRegistry.create(
			GhastOverhaul.id("call_timer"));

	public static void bootstrap() {
		// Calling this loads the class, which registers the fields above.
		GhastOverhaul.LOGGER.debug("Registered components and attachments under {}", GhastOverhaul.MOD_ID);
	}
}
