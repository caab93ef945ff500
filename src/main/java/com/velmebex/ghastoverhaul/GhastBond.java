/*
 * Carries the link between a horn and one ghast: its UUID and the name it had when bound, with one
 * codec for saved item data and one for network sync.
 */
package com.velmebex.ghastoverhaul;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record GhastBond(UUID ghastId, String ghastName) {

    /**
     * The saved form stores the fields under the keys ghast_id, as a UUID string, and ghast_name.
     */
    public static final Codec<GhastBond> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.STRING_CODEC.fieldOf("ghast_id").forGetter(GhastBond::ghastId),
            Codec.STRING.fieldOf("ghast_name").forGetter(GhastBond::ghastName)
    ).apply(instance, GhastBond::new));

    public static final StreamCodec<ByteBuf, GhastBond> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, GhastBond::ghastId,
            ByteBufCodecs.STRING_UTF8, GhastBond::ghastName,
            GhastBond::new
    );
}
