// Stand-in for Minecraft's CommandBuildContext: the registries seen by command arguments; none are used here.
package net.minecraft.commands;

public interface CommandBuildContext {
}
