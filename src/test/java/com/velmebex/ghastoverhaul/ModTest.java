/*
 * Gives each test fresh instance fields: a server, its overworld, the player Alex and a horn
 * stack. The static block runs the mod's main entrypoints once per class load, so its listeners
 * are in place before any server is built. Before each test the config file is deleted and
 * reloaded, and the horn goes back into Alex's main hand. Helpers place players and ghasts, bind
 * the horn, fire the entity-click and item-use events, run commands as a player, advance server
 * ticks and read the newest chat message.
 */
package com.velmebex.ghastoverhaul;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.BeforeEach;

/** A started server with one player holding a goat horn; the mod is loaded once, as Fabric does. */
abstract class ModTest {

    static {
        // This runs during class initialization, ahead of the instance fields below, so the server
        // those fields create finds the mod's event and command registrations already made.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = player("Alex");
    /**
     * A single stack shared by the tests: bound and the horn assertions read its components
     * directly, and GhastTest hands the same stack to Sam.
     */
    final ItemStack horn = new ItemStack(Items.GOAT_HORN);

    @BeforeEach
    void defaults() throws IOException {
        // Deleting the file makes the reload write fresh defaults. The reload also replaces the
        // in-memory values that tests edit directly, so changes in one test do not carry into the
        // next.
        Files.deleteIfExists(GhastConfig.path());
        GhastOverhaul.reloadConfig();
        player.setItemInHand(InteractionHand.MAIN_HAND, horn);
    }

    ServerPlayer player(final String name) {
        final ServerPlayer p = new ServerPlayer(level, name);
        p.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(p);
        return p;
    }

    /** A harnessed adult happy ghast, named unless {@code name} is null. */
    Mob ghast(final String name, final ServerLevel in, final double x, final double y) {
        final Mob ghast = new Mob(EntityType.HAPPY_GHAST, in);
        ghast.setCustomName(name == null ? null : Component.literal(name));
        ghast.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.WHITE_HARNESS));
        ghast.setPos(x, y, 0.5);
        in.addFreshEntity(ghast);
        return ghast;
    }

    /** A ghast that the player's horn is bound to. */
    Mob bound(final double x) {
        final Mob ghast = ghast("Cloud", level, x, 64.0);
        // A click without sneaking, made while the horn from defaults is still in hand, performs
        // the bind.
        click(player, ghast, false);
        return ghast;
    }

    static InteractionResult click(final ServerPlayer p, final Entity entity, final boolean sneaking) {
        // The sneak flag stays set after the call, so a later blow or click sees it until
        // something resets it.
        p.setShiftKeyDown(sneaking);
        // Always uses the main hand and a real hit result, unlike the off-hand check in GhastTest.
        return UseEntityCallback.EVENT.invoker().interact(p, p.level(), InteractionHand.MAIN_HAND, entity, new EntityHitResult(entity));
    }

    static InteractionResult blow(final ServerPlayer p) {
        return UseItemCallback.EVENT.invoker().interact(p, p.level(), InteractionHand.MAIN_HAND);
    }

    int run(final ServerPlayer p, final String command) throws CommandSyntaxException {
        // Runs the command as the given player. The dispatcher throws CommandSyntaxException when
        // a word is unknown or its requirement refuses the source.
        return server.getCommands().getDispatcher().execute(command, p.createCommandSourceStack());
    }

    void tick(final int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    static String last(final Player p) {
        // Reads the most recent chat message sent to the player, as plain text.
        return p.messages.get(p.messages.size() - 1).getString();
    }
}
