// Stand-in for Minecraft's ParticleTypes: names only, as nothing renders them here.
package net.minecraft.core.particles;

public enum ParticleTypes implements ParticleOptions {
    HAPPY_VILLAGER, END_ROD, PORTAL
}
