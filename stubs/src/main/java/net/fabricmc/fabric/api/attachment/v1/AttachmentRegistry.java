// Stand-in for Fabric API's AttachmentRegistry: creates attachment types and finds them by id.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new HashMap<>();

    public static <A> AttachmentType<A> create(final Identifier id) {
        return createPersistent(id, null);
    }

    public static <A> AttachmentType<A> createPersistent(final Identifier id, final Codec<A> codec) {
        final AttachmentType<A> type = new AttachmentType<>(id, codec);
        // A repeated id silently replaces the earlier type here, whereas Fabric API throws.
        TYPES.put(id, type);
        return type;
    }

    public static AttachmentType<?> get(final Identifier id) {
        return TYPES.get(id);
    }
}
