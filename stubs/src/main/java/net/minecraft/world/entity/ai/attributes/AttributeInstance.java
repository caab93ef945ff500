// Stand-in for Minecraft's AttributeInstance: a base value and its modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class AttributeInstance {
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(final double baseValue) {
        this.baseValue = baseValue;
    }

    public @Nullable AttributeModifier getModifier(final Identifier id) {
        return this.modifiers.get(id);
    }

    public void addOrUpdateTransientModifier(final AttributeModifier modifier) {
        this.modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(final Identifier id) {
        this.modifiers.remove(id);
    }

    public double getValue() {
        // Sums all amounts as ADD_MULTIPLIED_BASE whatever their operation and skips Minecraft's
        // clamp to the attribute's range.
        return this.baseValue * (1.0 + this.modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum());
    }
}
