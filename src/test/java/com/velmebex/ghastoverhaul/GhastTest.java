/*
 * Exercises hover parking, ridden speed, ownership and saving of happy ghasts on the shared
 * ModTest server, driving them with simulated clicks, horn blows, commands and server ticks. A
 * sneaking click with an empty hand toggles parking. Parking is refused without a harness, while
 * anyone rides, or for a non-owner outside creative mode. A parked ghast sinks toward the hover
 * height above the ground below it and is released once somebody mounts it. Riding scales the
 * speed attributes from their base by the configured multiplier and caps velocity, and the first
 * rider of a harnessed ghast becomes its owner.
 */
package com.velmebex.ghastoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GhastTest extends ModTest {

    /**
     * A second player who serves both as another rider and as someone who does not own the ghast.
     */
    private final ServerPlayer sam = player("Sam");

    /**
     * Clears the goat horn that ModTest.defaults puts in the main hand before each test.
     */
    private void emptyHand() {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    @Test
    void sneakClickParksAtHoverHeightAndAgainReleases() {
        emptyHand();
        // The solid block at y 60 is the ground under the ghast; its top is at 61, so the default
        // hover height of 2.0 gives the 63.0 target asserted below.
        level.setSolid(10, 60, 0);
        final Mob ghast = ghast("Cloud", level, 10.5, 70.0);
        click(player, ghast, true);
        assertEquals("Cloud is parked.", last(player));
        // One tick lowers the ghast by 0.8, from 70.0 to 69.2, and twenty more bring it to rest
        // exactly on the 63.0 target.
        tick(1);
        assertEquals(69.2, ghast.getY(), 1.0E-9);
        tick(20);
        assertEquals(63.0, ghast.getY(), 1.0E-9);

        click(player, ghast, true);
        assertEquals("Cloud is free to roam.", last(player));
        assertFalse(HoverPark.isParked(ghast));
    }

    @Test
    void parkRefusals() {
        emptyHand();
        final Mob ghast = ghast("Cloud", level, 10.5, 70.0);
        player.setShiftKeyDown(true);
        // An off-hand click with no hit result is not handled, so the event passes.
        assertEquals(InteractionResult.PASS,
                UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.OFF_HAND, ghast, null));

        ghast.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        click(player, ghast, true);
        assertEquals("This happy ghast needs a harness first.", last(player));
        // Once the harness requirement is switched off in the config, the same unharnessed ghast
        // parks.
        GhastOverhaul.config().hoverRequiresHarness = false;
        click(player, ghast, true);
        assertTrue(HoverPark.isParked(ghast));

        final Mob ridden = ghast("Cloud", level, 10.5, 70.0);
        // Parking is refused while Sam rides. One tick of riding makes Sam the owner, so after Sam
        // dismounts, Alex is refused as a non-owner until Alex switches to creative mode.
        sam.startRiding(ridden);
        click(player, ridden, true);
        assertEquals("Everyone has to hop off before it can be parked.", last(player));
        tick(1);
        sam.stopRiding();
        click(player, ridden, true);
        assertEquals("That isn't your happy ghast.", last(player));
        player.setCreative(true);
        click(player, ridden, true);
        assertTrue(HoverPark.isParked(ridden));
    }

    @Test
    void overTheVoidItHoldsItsHeightUntilSomebodyGetsOn() {
        emptyHand();
        final Mob ghast = ghast("Cloud", level, 10.5, 70.0);
        click(player, ghast, true);
        // Nothing lies below this ghast, so there is no ground to sink toward and it holds 70.0
        // exactly.
        tick(5);
        assertEquals(70.0, ghast.getY());
        // A rider mounting releases the park within one tick.
        sam.startRiding(ghast);
        tick(1);
        assertFalse(HoverPark.isParked(ghast));
    }

    @Test
    void ridingMultipliesSpeedOnceAndCapsVelocity() {
        final Mob ghast = ghast("Cloud", level, 10.5, 70.0);
        player.startRiding(ghast);
        // With the default multiplier of 2.0, flying speed reads 0.8 (twice its 0.4 base) and
        // movement speed reads 1.4. Three ticks of riding do not multiply the speed again.
        tick(3);
        assertEquals(0.8, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1.0E-9);
        assertEquals(1.4, ghast.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1.0E-9);
        // Raising the multiplier to 3.0 gives a flying speed of 0.4 x 3 = 1.2, and the push of 5.0
        // along x is cut to a speed of 2.5.
        GhastOverhaul.config().speedMultiplier = 3.0;
        ghast.setDeltaMovement(new Vec3(5.0, 0.0, 0.0));
        tick(1);
        assertEquals(1.2, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1.0E-9);
        assertEquals(2.5, ghast.getDeltaMovement().length(), 1.0E-9);

        // Dismounting restores the 0.4 base. With speedOnlyWhenRidden off, the 1.2 boost also
        // applies to the riderless ghast.
        player.stopRiding();
        tick(1);
        assertEquals(0.4, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1.0E-9);
        GhastOverhaul.config().speedOnlyWhenRidden = false;
        tick(1);
        assertEquals(1.2, ghast.getAttribute(Attributes.FLYING_SPEED).getValue(), 1.0E-9);
    }

    @Test
    void firstRiderClaimsAndOnlyTheOwnerMayAbandon() throws Exception {
        final Mob ghast = bound(10.5);
        player.startRiding(ghast);
        tick(1);
        assertEquals("Cloud is yours now. Only you can call or park it.", last(player));
        assertEquals(player.getUUID(), GhastUtil.ownerOf(ghast));

        // Sam holds the very horn stack that is bound to this ghast, yet abandon returns 0 because
        // Sam is not the owner.
        sam.setItemInHand(InteractionHand.MAIN_HAND, horn);
        assertEquals(0, run(sam, "ghast abandon"));
        assertEquals("You don't own that happy ghast.", last(sam));
        assertEquals(1, run(player, "ghast abandon"));
        assertNull(GhastUtil.ownerOf(ghast));

        // Once the ghast is discarded, abandon returns 0, and its last message reports the ghast
        // as not loaded.
        ghast.discard();
        assertEquals(0, run(player, "ghast abandon"));
        assertEquals("  Status: not currently loaded", last(player));

        final Mob bare = ghast("Cloud", level, 10.5, 70.0);
        // Without a harness, the first rider does not claim the ghast.
        bare.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        sam.startRiding(bare);
        tick(1);
        assertNull(GhastUtil.ownerOf(bare));
    }

    @Test
    void savedGhastKeepsAnchorAndOwnerButNotACallInFlight() {
        final Mob ghast = bound(10.5);
        player.startRiding(ghast);
        tick(1);
        player.stopRiding();
        // Riding made Alex the owner. Alex now blows the horn from 30 blocks away, which puts a
        // call in flight just before the ghast is saved.
        player.setPos(40.5, 64.0, 0.5);
        blow(player);
        final HoverAnchor anchor = new HoverAnchor(1.0, 2.0, 3.0);
        GhastUtil.set(ghast, ModRegistries.HOVER_ANCHOR, anchor);

        // A fresh ghast loaded from the saved data keeps the UUID, anchor and owner, while the
        // call target and timer come back null.
        final Mob loaded = new Mob(EntityType.HAPPY_GHAST, level);
        loaded.load(ghast.save());
        assertEquals(ghast.getUUID(), loaded.getUUID());
        assertEquals(anchor, GhastUtil.get(loaded, ModRegistries.HOVER_ANCHOR));
        assertEquals(player.getUUID(), GhastUtil.ownerOf(loaded));
        assertNull(GhastUtil.get(loaded, ModRegistries.CALL_TARGET));
        assertNull(GhastUtil.get(loaded, ModRegistries.CALL_TIMER));
    }

    @Test
    void hornBondSurvivesSavingAndTheNetwork() {
        bound(10.5);
        final GhastBond bond = horn.get(ModRegistries.GHAST_BOND);
        // A new goat horn loaded from the saved stack carries an equal bond.
        final ItemStack loaded = new ItemStack(Items.GOAT_HORN);
        loaded.load(horn.save());
        assertEquals(bond, loaded.get(ModRegistries.GHAST_BOND));

        final ByteBuf buffer = Unpooled.buffer();
        // A round trip through the stream codec must give an equal bond and leave no unread bytes.
        ModRegistries.GHAST_BOND.streamCodec().encode(buffer, bond);
        assertEquals(bond, ModRegistries.GHAST_BOND.streamCodec().decode(buffer));
        assertEquals(0, buffer.readableBytes());
    }
}
