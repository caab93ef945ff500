// Stand-in for Minecraft's DataComponents: the item name and the enchantment glint (not saved here).
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public final class DataComponents {
    /**
     * Built without codecs here, while Minecraft's custom name is saved and synced.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = DataComponentType.<Boolean>builder().build();
}
