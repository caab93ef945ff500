/*
 * Covers binding a goat horn to a named happy ghast and calling the ghast with it, using ModTest's
 * clicks, blows, commands and ticks. A plain click binds the held horn, which then carries the
 * bond, the ghast's name and a glint; a sneaking click or the unbind command removes all three.
 * Blowing a bound horn flies a nearby ghast to the player and parks it, or moves a far one to a
 * free spot. It refuses with a message for ghasts in another dimension, ghasts that are gone,
 * ghasts with a rider and ghasts with another owner. The info command reports the bound ghast's
 * name, place and distance.
 */
package com.velmebex.ghastoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class HornTest extends ModTest {

    /**
     * Binding sets these three components, so an unbound horn must have none of them.
     */
    private void assertUnbound() {
        assertNull(horn.get(ModRegistries.GHAST_BOND));
        assertNull(horn.get(DataComponents.CUSTOM_NAME));
        assertNull(horn.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    @Test
    void bindPutsTheBondNameAndGlintOnTheHorn() {
        final Mob ghast = bound(5.0);
        assertEquals(new GhastBond(ghast.getUUID(), "Cloud"), horn.get(ModRegistries.GHAST_BOND));
        assertEquals("Cloud", horn.get(DataComponents.CUSTOM_NAME).getString());
        assertEquals(true, horn.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        assertEquals("This horn now calls Cloud.", last(player));
    }

    @Test
    void bindRefusesGhastlingsUnnamedGhastsAndOtherPlayersGhasts() {
        final Mob ghastling = ghast("Tiny", level, 5.0, 64.0);
        // setBaby turns this into a ghastling, which binding refuses.
        ghastling.setBaby(true);
        click(player, ghastling, false);
        assertEquals("Ghastlings are too young to answer a horn.", last(player));

        // A null name gives an unnamed ghast, which is refused until it is named.
        click(player, ghast(null, level, 5.0, 64.0), false);
        assertEquals("Name this happy ghast with a name tag before binding a horn to it.", last(player));

        final Mob owned = ghast("Cloud", level, 5.0, 64.0);
        // One tick of Sam riding makes Sam the owner, so Alex's bind is refused and the horn stays
        // unbound.
        player("Sam").startRiding(owned);
        tick(1);
        click(player, owned, false);
        assertEquals("That happy ghast already answers to someone else.", last(player));
        assertUnbound();
    }

    @Test
    void sneakClickOrCommandUnbinds() throws Exception {
        final Mob ghast = bound(5.0);
        assertEquals(InteractionResult.SUCCESS, click(player, ghast, true));
        assertEquals("This horn no longer calls Cloud.", last(player));
        assertUnbound();

        // A plain click binds the horn again so the command path can be tested. The second unbind
        // finds nothing bound and returns 0.
        click(player, ghast, false);
        assertEquals(1, run(player, "ghast unbind"));
        assertUnbound();

        assertEquals(0, run(player, "ghast unbind"));
        assertEquals("You aren't holding a goat horn bound to a happy ghast.", last(player));
    }

    @Test
    void callFliesTheGhastOverAndParksItOnArrival() {
        final Mob ghast = bound(30.5);
        // Blowing starts the call and puts the horn on cooldown. Within two ticks the ghast has
        // moved in from x 30.5, and after 42 ticks it is parked within 8 blocks of the player at x
        // 0.5.
        blow(player);
        assertEquals("Cloud is on the way.", last(player));
        assertTrue(player.getCooldowns().isOnCooldown(horn));
        tick(2);
        assertTrue(ghast.getX() < 30.5);
        tick(40);
        assertTrue(HoverPark.isParked(ghast));
        assertTrue(ghast.distanceToSqr(player) < 8.0 * 8.0);
        assertEquals("Cloud arrives and settles in.", last(player));
    }

    @Test
    void blockedFlightClimbsAndATimedOutOneMovesToAFreeSpot() {
        // A wall at x 15, from y 60 to 89 and z -4 to 4, stands between the player at x 0.5 and
        // the ghast at x 30.5.
        for (int y = 60; y < 90; y++) {
            for (int z = -4; z <= 4; z++) {
                level.setSolid(15, y, z);
            }
        }
        final Mob ghast = bound(30.5);
        ghast.setPos(30.5, 67.0, 0.5);
        blow(player);
        // After 20 ticks the ghast is pressed against the wall and has climbed above its start
        // height of 67.0.
        tick(20);
        assertTrue(ghast.horizontalCollision && ghast.getY() > 67.5, "climbs the wall");

        // A flight timeout of one tick makes the next call give up at once, so the ghast at x 40.5
        // is parked at a free spot within 16 blocks.
        GhastOverhaul.config().callFlyTimeoutTicks = 1;
        final Mob late = bound(40.5);
        blow(player);
        tick(1);
        assertTrue(HoverPark.isParked(late) && late.distanceToSqr(player) < 16.0 * 16.0);
    }

    @Test
    void farGhastTeleportsToAFreeSpotOrFindsNoRoom() throws Exception {
        // At 200 blocks away, the call command brings the ghast, with no ticks run, to a spot
        // within 16 blocks where its box collides with nothing.
        final Mob ghast = bound(200.5);
        assertEquals(1, run(player, "ghast call"));
        assertEquals("Cloud arrives and settles in.", last(player));
        assertTrue(ghast.distanceToSqr(player) < 16.0 * 16.0);
        assertTrue(level.noCollision(ghast, ghast.getBoundingBox()));

        // Binding a new ghast at x 200.5 rebinds the horn. Filling x and z from -14 to 14 and y
        // from 65 to 80 around the player leaves no free spot.
        bound(200.5);
        for (int x = -14; x <= 14; x++) {
            for (int z = -14; z <= 14; z++) {
                for (int y = 65; y <= 80; y++) {
                    level.setSolid(x, y, z);
                }
            }
        }
        blow(player);
        assertEquals("There's no room around you for Cloud to appear.", last(player));
    }

    @Test
    void callRefusals() {
        // This binds the horn to a ghast in the nether, then blows the horn from the overworld.
        click(player, ghast("Cloud", server.getLevel(Level.NETHER), 5.0, 64.0), false);
        blow(player);
        assertEquals("Cloud is in another dimension and can't hear you.", last(player));

        // The horn stays bound to a ghast that was discarded. The failed call still starts a
        // 40-tick cooldown, which is still on after 39 ticks and off after 40.
        bound(5.0).discard();
        blow(player);
        assertEquals("Cloud doesn't answer. It may be unloaded, or gone.", last(player));
        tick(39);
        assertTrue(player.getCooldowns().isOnCooldown(horn));
        tick(1);
        assertFalse(player.getCooldowns().isOnCooldown(horn));

        final ServerPlayer sam = player("Sam");
        final Mob ridden = bound(5.0);
        // The call is refused while Sam rides. One tick of riding makes Sam the owner, so once Sam
        // dismounts, Alex's horn is refused for answering to someone else.
        sam.startRiding(ridden);
        blow(player);
        assertEquals("Cloud already has a rider.", last(player));
        tick(1);
        sam.stopRiding();
        blow(player);
        assertEquals("That happy ghast answers to someone else now.", last(player));

        // told is counted before bound, whose bind adds one message, so the count shows that the
        // sneaking blow returns PASS and says nothing.
        final int told = player.messages.size();
        bound(5.0);
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, blow(player));
        assertEquals(told + 1, player.messages.size());
    }

    @Test
    void infoTellsWhereTheGhastIs() throws Exception {
        bound(30.5);
        // The three info lines report the ghast at x 30.5 as block 30, and 30 blocks from the
        // player at x 0.5.
        assertEquals(1, run(player, "ghast info"));
        final int n = player.messages.size();
        assertEquals("Horn bound to: Cloud", player.messages.get(n - 3).getString());
        assertEquals("  Status: roaming in overworld at 30, 64, 0", player.messages.get(n - 2).getString());
        assertEquals("  Distance: 30 blocks", last(player));

        // Clicking the nether ghast rebinds the horn, and the status then names the_nether as the
        // dimension.
        final Mob away = ghast("Cloud", server.getLevel(Level.NETHER), 5.0, 64.0);
        click(player, away, false);
        run(player, "ghast info");
        assertEquals("  Status: roaming in the_nether at 5, 64, 0", last(player));

        // Once the ghast is discarded, the status reads not loaded.
        away.discard();
        run(player, "ghast info");
        assertEquals("  Status: not currently loaded", last(player));
    }
}
