// Stand-in for the Minecraft server's start: loads the mod as Fabric does and plays one short session.
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
    /**
     * Unlike the real server start, this reads no arguments or settings and loads no world: it
     * lays a strip of solid blocks at y 63, scripts one player's session and then exits.
     */
    public static void main(final String[] args) throws Exception {
        for (final ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        final MinecraftServer server = new MinecraftServer();
        final ServerLevel level = server.overworld();
        for (int x = -4; x <= 40; x++) {
            level.setSolid(x, 63, 0);
        }
        final ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(player);
        final Mob ghast = new Mob(EntityType.HAPPY_GHAST, level);
        ghast.setCustomName(Component.literal("Cloud"));
        ghast.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.WHITE_HARNESS));
        ghast.setPos(4.5, 66.0, 0.5);
        level.addFreshEntity(ghast);

        System.out.println("> Steve right-clicks Cloud with a goat horn");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOAT_HORN));
        UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, ghast, new EntityHitResult(ghast));

        System.out.println("> Steve rides Cloud, then gets off");
        player.startRiding(ghast);
        server.tick();
        player.stopRiding();

        System.out.println("> Steve moves the horn to his off hand and sneak-clicks Cloud with an empty hand");
        player.setItemInHand(InteractionHand.OFF_HAND, player.getItemInHand(InteractionHand.MAIN_HAND));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setShiftKeyDown(true);
        UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, ghast, new EntityHitResult(ghast));
        player.setShiftKeyDown(false);

        System.out.println("> /ghast info");
        server.getCommands().getDispatcher().execute("ghast info", player.createCommandSourceStack());

        System.out.println("> Steve walks 30 blocks away and blows the horn");
        player.setPos(30.5, 64.0, 0.5);
        UseItemCallback.EVENT.invoker().interact(player, level, InteractionHand.OFF_HAND);
        final int told = player.messages.size();
        int ticks = 0;
        // Stops at the player's first new message or after 400 ticks, whichever comes first, where
        // the real server keeps ticking until it is stopped.
        while (player.messages.size() == told && ticks < 400) {
            server.tick();
            ticks++;
        }
        System.out.printf("> after %d ticks Cloud is at %.1f, %.1f, %.1f%n", ticks, ghast.getX(), ghast.getY(), ghast.getZ());

        System.out.println("> /ghast unbind");
        server.getCommands().getDispatcher().execute("ghast unbind", player.createCommandSourceStack());
    }
}
