// Stand-in for Minecraft's BuiltInRegistries: entity types (filled here) and data component types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    /**
     * Left empty here; in Minecraft it holds every vanilla component type, such as the custom
     * name.
     */
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>();

    static {
        Registry.register(ENTITY_TYPE, Identifier.withDefaultNamespace("player"), EntityType.PLAYER);
        Registry.register(ENTITY_TYPE, Identifier.withDefaultNamespace("happy_ghast"), EntityType.HAPPY_GHAST);
    }
}
