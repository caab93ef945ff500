// Stand-in for Minecraft's Registry: values stored by id, in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public final class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    public static <V, T extends V> T register(final Registry<V> registry, final Identifier id, final T value) {
        // A duplicate id silently replaces the old value here, while Minecraft's registries reject
        // a duplicate key.
        registry.byId.put(id, value);
        return value;
    }

    public @Nullable T getValue(final Identifier id) {
        return this.byId.get(id);
    }

    public @Nullable Identifier getKey(final T value) {
        return this.byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    @Override
    public Iterator<T> iterator() {
        return this.byId.values().iterator();
    }
}
