package com.velmebex.ghastoverhaul;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A parked Happy Ghast's persistent hover target.
 *
 * <p>The Y is the hover height above the ground found when parking, or the
 * ghast's own height if no ground was found.</p>
 */
public record HoverAnchor(double x, double y, double z) {

	/**
	 * The field names x, y and z are the saved form; renaming them breaks anchors already stored
	 * in worlds.
	 */
	public static final Codec<HoverAnchor> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.DOUBLE.fieldOf("x").forGetter(HoverAnchor::x),
			Codec.DOUBLE.fieldOf("y").forGetter(HoverAnchor::y),
			Codec.DOUBLE.fieldOf("z").forGetter(HoverAnchor::z)
	).apply(instance, HoverAnchor::new));
}
