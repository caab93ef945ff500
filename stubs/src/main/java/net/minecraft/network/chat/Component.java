// Stand-in for Minecraft's Component: text with no language file, so a translatable shows its fallback.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent literal(final String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatableWithFallback(final String key, final String fallback, final Object... args) {
        // The key is ignored here; Minecraft shows the fallback only when no translation exists.
        return literal(String.format(fallback, args));
    }
}
