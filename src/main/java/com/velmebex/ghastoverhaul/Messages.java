/*
 * Builds each player-facing message as a translatable component with an English fallback, coloured
 * by outcome. Two private builders differ only in colour, and each public factory passes a key
 * suffix, the fallback and any arguments for its %s placeholders. Factories return fresh
 * components, so callers can send them as overlay or chat messages.
 */
package com.velmebex.ghastoverhaul;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Every chat message the mod sends.
 *
 * <p>Every one is a {@linkplain Component#translatableWithFallback translatable}
 * under the {@code ghastoverhaul.msg.*} keys. The fallback string is the
 * English text shown when the key is missing.</p>
 *
 * <p>Severity is encoded in the colour: {@code AQUA} for things that worked,
 * {@code RED} for things that didn't.</p>
 */
public final class Messages {

	private Messages() {
	}

	/**
	 * Prepended to each key, so "parked" resolves as ghastoverhaul.msg.parked; language files must
	 * use the full key.
	 */
	private static final String PREFIX = "ghastoverhaul.msg.";

	/**
	 * The args fill the %s placeholders in order, in both the translation and the fallback. For
	 * example, parked("Ghasty") shows "Ghasty is parked." in aqua when no translation exists.
	 */
	private static MutableComponent ok(final String key, final String fallback, final Object... args) {
		return Component.translatableWithFallback(PREFIX + key, fallback, args).withStyle(ChatFormatting.AQUA);
	}

	/**
	 * The same as ok except for the red style, which marks refusals and failures.
	 */
	private static MutableComponent warn(final String key, final String fallback, final Object... args) {
		return Component.translatableWithFallback(PREFIX + key, fallback, args).withStyle(ChatFormatting.RED);
	}

	public static Component needsNameTag() {
		return warn("needs_name_tag", "Name this happy ghast with a name tag before binding a horn to it.");
	}

	public static Component tooYoung() {
		return warn("too_young", "Ghastlings are too young to answer a horn.");
	}

	public static Component alreadyOwned() {
		return warn("already_owned", "That happy ghast already answers to someone else.");
	}

	public static Component hornBound(final String ghastName) {
		return ok("horn_bound", "This horn now calls %s.", ghastName);
	}

	public static Component hornUnbound(final String ghastName) {
		return ok("horn_unbound", "This horn no longer calls %s.", ghastName);
	}

	public static Component notBoundHorn() {
		return warn("not_bound_horn", "You aren't holding a goat horn bound to a happy ghast.");
	}

	/**
	 * Sent by tickOwnership when the first harnessed ride claims an unowned ghast.
	 */
	public static Component ghastClaimed(final String ghastName) {
		return ok("ghast_claimed", "%s is yours now. Only you can call or park it.", ghastName);
	}

	public static Component notYourGhast() {
		return warn("not_your_ghast", "That isn't your happy ghast.");
	}

	public static Component answersToSomeoneElse() {
		return warn("answers_to_someone_else", "That happy ghast answers to someone else now.");
	}

	public static Component ownershipReleased(final String ghastName) {
		// Matches the claim rule: once the owner is cleared, the next player riding a harnessed
		// ghast becomes its owner.
		return ok("ownership_released", "You've let %s go. The next person to ride it becomes its keeper.", ghastName);
	}

	public static Component notTheOwner() {
		return warn("not_the_owner", "You don't own that happy ghast.");
	}

	public static Component onTheWay(final String ghastName) {
		return ok("on_the_way", "%s is on the way.", ghastName);
	}

	public static Component arrives(final String ghastName) {
		return ok("arrives", "%s arrives.", ghastName);
	}

	public static Component arrivesAndParks(final String ghastName) {
		return ok("arrives_and_parks", "%s arrives and settles in.", ghastName);
	}

	/**
	 * Two variants let callers say whether the ghast was unloaded or missing, or simply did not
	 * respond.
	 */
	public static Component noAnswer(final String ghastName) {
		return warn("no_answer", "%s doesn't answer.", ghastName);
	}

	public static Component noAnswerUnloaded(final String ghastName) {
		return warn("no_answer_unloaded", "%s doesn't answer. It may be unloaded, or gone.", ghastName);
	}

	public static Component wrongDimension(final String ghastName) {
		return warn("wrong_dimension", "%s is in another dimension and can't hear you.", ghastName);
	}

	public static Component alreadyRidden(final String ghastName) {
		return warn("already_ridden", "%s already has a rider.", ghastName);
	}

	public static Component noRoom(final String ghastName) {
		return warn("no_room", "There's no room around you for %s to appear.", ghastName);
	}

	public static Component needsHarness() {
		return warn("needs_harness", "This happy ghast needs a harness first.");
	}

	public static Component dismountFirst() {
		return warn("dismount_first", "Everyone has to hop off before it can be parked.");
	}

	public static Component parked(final String ghastName) {
		return ok("parked", "%s is parked.", ghastName);
	}

	public static Component released(final String ghastName) {
		return ok("released", "%s is free to roam.", ghastName);
	}

	public static Component boundTo(final String ghastName) {
		return ok("bound_to", "Horn bound to: %s", ghastName);
	}

	public static Component statusUnloaded() {
		// The leading spaces indent these status lines as details under a header line.
		// Translations need the same spaces to keep that layout.
		return warn("status_unloaded", "  Status: not currently loaded");
	}

	/**
	 * The coordinates are ints, so the fallback shows whole block positions. Because state is a
	 * String, the stateParked and stateRoaming components must be turned into text before being
	 * passed in.
	 */
	public static Component statusAt(final String state, final String dimension, final int x, final int y, final int z) {
		return ok("status_at", "  Status: %s in %s at %s, %s, %s", state, dimension, x, y, z);
	}

	/**
	 * With blocks = 128, the fallback reads "  Distance: 128 blocks".
	 */
	public static Component distance(final long blocks) {
		return ok("distance", "  Distance: %s blocks", blocks);
	}

	public static Component stateParked() {
		return ok("state_parked", "parked");
	}

	public static Component stateRoaming() {
		return ok("state_roaming", "roaming");
	}

	/**
	 * Takes the two values that startup also logs, speedMultiplier and hoverHeight, for confirming
	 * a reload.
	 */
	public static Component configReloaded(final double speed, final double parkHeight) {
		return ok("config_reloaded", "Happy Ghast Overhaul config reloaded (speed x%s, park height %s).", speed, parkHeight);
	}
}
