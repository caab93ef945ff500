// Stand-in for Minecraft's EquipmentSlot: the body slot that holds a happy ghast's harness.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    BODY
}
