// Stand-in for Minecraft's ResourceKey: the id of a level.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
