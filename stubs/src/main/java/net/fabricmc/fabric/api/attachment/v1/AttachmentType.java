// Stand-in for Fabric API's AttachmentType: an id, and a codec when the data is saved.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public record AttachmentType<A>(Identifier identifier, @Nullable Codec<A> persistenceCodec) {
}
