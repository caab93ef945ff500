// Stand-in for Minecraft's UUIDUtil: a UUID as a string and on the wire.
package net.minecraft.core;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    public static final Codec<UUID> STRING_CODEC = Codec.of(id -> new JsonPrimitive(id.toString()),
            json -> UUID.fromString(json.getAsString()));

    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));
}
