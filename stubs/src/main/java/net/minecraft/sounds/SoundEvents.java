// Stand-in for Minecraft's SoundEvents: names only, as nothing plays them here.
package net.minecraft.sounds;

public enum SoundEvents {
    AMETHYST_BLOCK_CHIME, AMETHYST_BLOCK_RESONATE, BEACON_ACTIVATE, BEACON_DEACTIVATE, GHAST_AMBIENT
}
