// Stand-in for Minecraft's ByteBufCodecs: a UTF-8 string behind its byte length.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, text) -> {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is a plain int here; Minecraft writes a VarInt.
        buf.writeInt(bytes.length).writeBytes(bytes);
    }, buf -> buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString());
}
