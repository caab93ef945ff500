package com.velmebex.ghastoverhaul;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Server tweakables, persisted to {@code config/ghastoverhaul.json}.
 *
 * <p>Out-of-range values in the file are brought back into range by {@link #clamp()}.
 */
public final class GhastConfig {

    /**
     * Pretty printing keeps the file hand-editable. With HTML escaping off, characters like < > &
     * are written as-is.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String FILE_NAME = "ghastoverhaul.json";

    // --- Riding speed ---

    /** Multiplier applied on top of the Ghast's calculated speed attribute. 1.0 = normal. */
    public double speedMultiplier = 2.0;

    /** If true, the speed boost only applies while ridden. */
    public boolean speedOnlyWhenRidden = true;

    /** Hard ceiling (blocks/tick) per-tick travel distance, so a misconfigured multiplier can't warp the Ghast. */
    public double maxSpeedBlocksPerTick = 2.5;

    // --- Hovering ---

    /** Target height above the ground beneath the Ghast, in blocks. */
    public double hoverHeight = 2.0;

    /** How far down to scan (in blocks) before concluding there is no ground (e.g. over the void). */
    public int hoverGroundScanDepth = 64;

    /** Vertical velocity (blocks/tick) used when nudging the Ghast toward its hover height. */
    public double hoverMoveSpeed = 0.8;

    /** Require the harness to hold/hover (non-riding). Riding with a harness always works. */
    public boolean hoverRequiresHarness = true;

    /** Spawn particles while hovering. */
    public boolean hoverParticles = true;

    // --- Calling ---

    /** Per-horn-use cooldown after summoning, in seconds. */
    public double callCooldownSeconds = 20.0;

    /**
     * How far (blocks) a Ghast can be and still fly itself over rather than teleporting in.
     * Set 0 to always teleport.
     */
    public double callFlyRange = 64.0;

    /** How long a flying recall may last before the Ghast gives up and snaps to you, in ticks. */
    public int callFlyTimeoutTicks = 400;

    /** Cruise speed (blocks/tick) while recalling. */
    public double callFlySpeed = 0.85;

    /** How close (blocks) counts as having arrived. */
    public double callArriveDistance = 6.0;

    /** When true, only the Ghast's owner can call it home. */
    public boolean callRequiresOwner = true;

    /** Once it arrives, the Ghast parks and waits. */
    public boolean parkOnArrival = true;

    // --- Bonding ---

    /** Name the horn after the bonded Ghast. */
    public boolean renameHorn = true;

    /** Make the horn shimmer like an enchanted item. */
    public boolean glintHorn = true;

    // --- Lifecycle ---

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /** Loads the config, creating defaults if the file is absent. */
    public static GhastConfig load() {
        Path path = path();
        // On first run the defaults are written out, so the file exists for editing.
        if (!Files.exists(path)) {
            GhastConfig fresh = new GhastConfig();
            fresh.save();
            return fresh;
        }

        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            GhastConfig loaded = GSON.fromJson(reader, GhastConfig.class);
            // Gson yields null for an empty file.
            if (loaded == null) {
                GhastOverhaul.LOGGER.warn("{} was empty; regenerating defaults.", FILE_NAME);
                GhastConfig fresh = new GhastConfig();
                fresh.save();
                return fresh;
            }
            // Clamp the values, then rewrite the file so it also lists any fields it was missing.
            loaded.clamp();
            loaded.save();
            return loaded;
        } catch (IOException | JsonSyntaxException e) {
            // A corrupt file must never crash mod init. Fall back in memory, but DO NOT overwrite
            // it — the user may want to recover their tweaks from the broken file.
            GhastOverhaul.LOGGER.error("Could not read {} ({}). Falling back to defaults; your file was left untouched.", FILE_NAME, e.toString());
            return new GhastConfig();
        }
    }

    /**
     * Write failures are logged only; callers are not told.
     */
    public void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            GhastOverhaul.LOGGER.error("Could not write {}: {}", FILE_NAME, e.toString());
        }
    }

    /** Clamps values into their allowed ranges; never trust a hand-edited file. */
    public void clamp() {
        speedMultiplier = clampDouble(speedMultiplier, 0.1, 20.0);
        maxSpeedBlocksPerTick = Math.min(maxSpeedBlocksPerTick, 40.0);
        hoverHeight = clampDouble(hoverHeight, 0.0, 32.0);
        // Int fields pass through the double clamp and are cast back, so in-range values are
        // unchanged.
        hoverGroundScanDepth = (int) clampDouble(hoverGroundScanDepth, 1, 320);
        hoverMoveSpeed = clampDouble(hoverMoveSpeed, 0.02, 8.0);
        callCooldownSeconds = clampDouble(callCooldownSeconds, 0.0, 3600.0);
        // 0 is allowed and means "always teleport".
        callFlyRange = clampDouble(callFlyRange, 0.0, 512.0);
        // 20 to 12000 ticks, i.e. 1 second to 10 minutes.
        callFlyTimeoutTicks = (int) clampDouble(callFlyTimeoutTicks, 20, 12000);
        callFlySpeed = clampDouble(callFlySpeed, 0.05, 4.0);
        // The floor of 2 keeps a flying recall from dividing by a near-zero distance.
        callArriveDistance = clampDouble(callArriveDistance, 2.0, 32.0);
    }

    private static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Convenience: cooldown in ticks. */
    public int callCooldownTicks() {
        // 20 ticks per second, so 20.0 s becomes 400 ticks and 0.03 s rounds up to 1 tick. The
        // 3600 s maximum gives 72000 ticks, well within int.
        return (int) Math.round(callCooldownSeconds * 20.0);
    }
}
