// Stand-in for Minecraft's Mob: baby flag, equipment, look control and speed attributes.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Mob extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
    private final LookControl lookControl = new LookControl(this);
    private boolean baby;

    public Mob(final EntityType<? extends Mob> type, final Level level) {
        super(type, level);
        // Every mob gets both speeds at these fixed defaults, while Minecraft gives each entity
        // type its own attribute set and values.
        for (final Attributes attribute : Attributes.values()) {
            this.attributes.put(attribute, new AttributeInstance(attribute.defaultValue));
        }
    }

    public boolean isBaby() {
        return this.baby;
    }

    public void setBaby(final boolean baby) {
        this.baby = baby;
    }

    public ItemStack getItemBySlot(final EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(final EquipmentSlot slot, final ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public @Nullable AttributeInstance getAttribute(final Attributes attribute) {
        return this.attributes.get(attribute);
    }
}
