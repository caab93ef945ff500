// Stand-in for Minecraft's ItemStack: an item and its data components; saves those that have a codec.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(final Item item) {
        this.item = item;
    }

    public Item getItem() {
        return this.item;
    }

    public boolean is(final Item item) {
        return this.item == item;
    }

    /**
     * This checks only for air, since this stack has no count, unlike Minecraft's, which is also
     * empty at a count of zero.
     */
    public boolean isEmpty() {
        return this.item == Items.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(final DataComponentType<T> type) {
        return (T) this.components.get(type);
    }

    public <T> void set(final DataComponentType<T> type, final T value) {
        this.components.put(type, value);
    }

    public void remove(final DataComponentType<?> type) {
        this.components.remove(type);
    }

    /** The components that have a codec, under their registry ids. */
    public JsonObject save() {
        final JsonObject json = new JsonObject();
        this.components.keySet().stream().filter(type -> type.codec() != null)
                .forEach(type -> json.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type)));
        return json;
    }

    private <T> JsonElement encode(final DataComponentType<T> type) {
        return type.codec().encode(this.get(type));
    }

    public void load(final JsonObject json) {
        json.entrySet().forEach(e -> {
            final DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey()));
            this.components.put(type, type.codec().decode(e.getValue()));
        });
    }
}
