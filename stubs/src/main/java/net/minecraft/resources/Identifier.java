// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(final String namespace, final String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(final String path) {
        return new Identifier("minecraft", path);
    }

    /** Reads {@code namespace:path}; without a colon the namespace is {@code minecraft}. */
    public static Identifier parse(final String id) {
        // No character check here; Minecraft's parse throws on an invalid id.
        final int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
