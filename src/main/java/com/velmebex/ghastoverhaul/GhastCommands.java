/*
 * Registers the /ghast command with call, info, unbind, abandon and reload branches. Every branch
 * but reload works on a bound goat horn held in either hand, found by findBoundHorn, and reports
 * failure with 0 when there is none. call hands off to GhastCalling.call, while info and abandon
 * search each loaded level for the bond's UUID themselves. reload is limited by isOperator and
 * rereads the config.
 */
package com.velmebex.ghastoverhaul;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public final class GhastCommands {

    private GhastCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("ghast")
                .then(Commands.literal("call")
                        .executes(ctx -> {
                            // getPlayerOrException fails the command for a non-player source, so
                            // these branches need a player.
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            var horn = findBoundHorn(player);
                            if (horn == null) {
                                ctx.getSource().sendFailure(Messages.notBoundHorn());
                                return 0;
                            }
                            InteractionResult result = GhastCalling.call(player, horn, GhastOverhaul.config());
                            // Refusals such as no room still return SUCCESS and count as 1; only
                            // PASS, which here comes from a missing server, gives 0.
                            return result == InteractionResult.PASS ? 0 : 1;
                        }))
                .then(Commands.literal("info")
                        .executes(ctx -> info(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("unbind")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            var horn = findBoundHorn(player);
                            if (horn == null) {
                                ctx.getSource().sendFailure(Messages.notBoundHorn());
                                return 0;
                            }
                            unbind(player, horn);
                            return 1;
                        }))
                .then(Commands.literal("abandon")
                        .executes(ctx -> abandon(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("reload")
                        .requires(GhastCommands::isOperator)
                        .executes(ctx -> {
                            // The config is read after reloading so the message shows the new
                            // values; the true flag also sends it to operators.
                            GhastOverhaul.reloadConfig();
                            var config = GhastOverhaul.config();
                            ctx.getSource().sendSuccess(
                                    () -> Messages.configReloaded(config.speedMultiplier, config.hoverHeight),
                                    true);
                            return 1;
                        }));

        dispatcher.register(root);
    }

    /** Reloading config is an admin action; everything else is open to any player's own Ghast. */
    private static boolean isOperator(CommandSourceStack source) {
        // Any source that is not a player, such as the console, a command block or a non-player
        // entity, is allowed.
        if (source.getPlayer() == null) return true; // non-player source
        MinecraftServer server = source.getServer();
        // For players, reload is allowed only when they are on the server's operator list.
        return server != null && server.getPlayerList().isOp(source.getPlayer().nameAndId());
    }

    public static InteractionResult unbind(Player player, ItemStack horn) {
        // The bond is read before it is removed so the message can name the ghast.
        GhastBond bond = horn.get(ModRegistries.GHAST_BOND);
        horn.remove(ModRegistries.GHAST_BOND);

        // Name and glint are stripped only while the matching option is on, so a horn bound with
        // the option and unbound after it was turned off keeps them.
        if (GhastOverhaul.config().renameHorn) {
            horn.remove(DataComponents.CUSTOM_NAME);
        }
        if (GhastOverhaul.config().glintHorn) {
            horn.remove(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        }

        String name = bond != null ? bond.ghastName() : "that happy ghast";
        player.sendOverlayMessage(Messages.hornUnbound(name));
        return InteractionResult.SUCCESS;
    }

    private static int info(ServerPlayer player) {
        var horn = findBoundHorn(player);
        if (horn == null) {
            player.sendSystemMessage(Messages.notBoundHorn());
            return 0;
        }
        GhastBond bond = horn.get(ModRegistries.GHAST_BOND);
        if (bond == null) return 0;

        // Search every loaded level for the bonded Ghast.
        MinecraftServer server = player.level().getServer();
        // Same search as findAcrossLevels in GhastCalling, but it also keeps the level for the
        // dimension and distance lines.
        @Nullable Entity found = null;
        ServerLevel foundLevel = null;
        if (server != null) {
            for (ServerLevel level : server.getAllLevels()) {
                Entity e = level.getEntity(bond.ghastId());
                if (e != null) {
                    found = e;
                    foundLevel = level;
                    break;
                }
            }
        }

        player.sendSystemMessage(Messages.boundTo(bond.ghastName()));
        if (found != null && foundLevel != null) {
            // Only a Mob can be reported as parked; any other entity shows as roaming.
            String state = (found instanceof Mob mob && HoverPark.isParked(mob))
                    ? Messages.stateParked().getString()
                    : Messages.stateRoaming().getString();
            // Only the path of the dimension id is shown, without its namespace.
            String dimension = foundLevel.dimension().identifier().getPath();
            // The int casts truncate toward zero, so an x of -3.7 shows as -3.
            player.sendSystemMessage(Messages.statusAt(state, dimension,
                    (int) found.getX(), (int) found.getY(), (int) found.getZ()));

            // Distance is only shown in the player's own level and is rounded to whole blocks,
            // e.g. a squared distance of 2500 gives 50.
            if (foundLevel == player.level()) {
                long dist = Math.round(Math.sqrt(found.distanceToSqr(player)));
                player.sendSystemMessage(Messages.distance(dist));
            }
        } else {
            player.sendSystemMessage(Messages.statusUnloaded());
        }
        return 1;
    }

    /**
     * Clears the owner of the first loaded match only; the horn keeps its bond.
     */
    private static int abandon(ServerPlayer player) {
        var horn = findBoundHorn(player);
        if (horn == null) {
            player.sendSystemMessage(Messages.notBoundHorn());
            return 0;
        }
        GhastBond bond = horn.get(ModRegistries.GHAST_BOND);
        if (bond == null) return 0;

        MinecraftServer server = player.level().getServer();
        if (server == null) return 0;

        for (ServerLevel level : server.getAllLevels()) {
            Entity e = level.getEntity(bond.ghastId());
            if (e == null) continue;

            @Nullable UUID owner = GhastUtil.ownerOf(e);
            // An unowned ghast or one the player owns passes, and creative mode passes any owner;
            // a non-creative player holding another player's bonded horn is refused.
            if (owner != null && !owner.equals(player.getUUID()) && !player.isCreative()) {
                player.sendSystemMessage(Messages.notTheOwner());
                return 0;
            }

            GhastUtil.clearOwner(e);
            player.sendSystemMessage(Messages.ownershipReleased(bond.ghastName()));
            return 1;
        }

        // The Ghast is not loaded in any level, so ownership stays as it is.
        player.sendSystemMessage(Messages.statusUnloaded());
        return 0;
    }

    @Nullable
    private static ItemStack findBoundHorn(Player player) {
        // The main hand is checked before the off hand, so a bound horn in the main hand wins; an
        // unbound goat horn is skipped.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.is(Items.GOAT_HORN) && stack.get(ModRegistries.GHAST_BOND) != null) {
                return stack;
            }
        }
        return null;
    }
}
