// Stand-in for Minecraft's MutableComponent: a text and its colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public record MutableComponent(String text, @Nullable ChatFormatting color) implements Component {
    @Override
    public String getString() {
        return this.text;
    }

    /**
     * Returns a new component here, while Minecraft's withStyle changes this component and returns
     * it.
     */
    public MutableComponent withStyle(final ChatFormatting format) {
        return new MutableComponent(this.text, format);
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(this.text, this.color);
    }

    @Override
    public String toString() {
        return this.color == null ? this.text : "[" + this.color + "] " + this.text;
    }
}
