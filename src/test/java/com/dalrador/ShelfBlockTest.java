/*
 * Drives the shelf block through a simulated player. Placing a shelf adds a top block above it.
 * Using the shelf or its top with a block item stores that block as the guest in slot 0. Sneaking
 * with an empty hand takes the guest back out as a drop, and a plain use opens a chest-style menu
 * backed by the shelf's block entity. The tests also check that a guest survives a save and load,
 * that breaking either part removes both and drops everything, and that a plain storage entity at
 * a shelf is swapped for a shelf entity on first use.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

import org.junit.jupiter.api.Test;

class ShelfBlockTest {

    @Test
    void shelfTakesGuestsThroughItselfAndItsTopGivesThemBackReloadsAndDropsThem() {
        Play p = new Play();
        class_1792 shelf = Boot.item("shelf"), chair = Boot.item("chair");
        class_2338 pos = new class_2338(0, 64, 0), up = pos.method_10084();
        p.player.setYaw(0);                                     // facing south, the shelf's front looks north
        p.place(shelf, pos);
        assertSame(ModBlocks.SHELF_TOP.get(), p.at(up).method_26204());
        assertFalse(p.at(up).method_26218(p.world, up).method_1110()); // the top can be targeted
        ShelfBlockEntity be = (ShelfBlockEntity) p.world.method_8321(pos);

        // Two stones are held so one is left over; the count of 1 shows that storing a guest costs
        // exactly one item.
        p.hold(class_1802.STONE, 2).use(pos);
        assertSame(class_2246.STONE.method_9564(), be.getGuest(0));
        assertEquals(1, p.hand().method_7947());
        p.hold(chair, 2).use(up);                               // via the top, its front turned as the shelf's
        class_2680 guest = be.getGuest(0);
        assertSame(Boot.block("chair"), guest.method_26204());
        assertEquals(class_2350.field_11035, guest.method_11654(class_2741.field_12481)); // as the player places it
        assertEquals(1, p.hand().method_7947());
        // Storing the chair over the stone guest brings the displaced stone back as a dropped item
        // rather than losing it.
        assertEquals("[1 minecraft:stone]", p.drops().toString());

        // An empty hand while sneaking takes the guest out, so the chair joins the drops and slot
        // 0 is empty again.
        p.holdNothing().player.setSneaking(true);
        p.use(pos);
        assertTrue(be.getGuest(0).method_26215());
        assertEquals("[1 minecraft:stone, 1 dalrador:chair]", p.drops().toString());
        p.player.setSneaking(false);
        p.hold(chair, 1).use(pos);
        p.holdNothing().use(up);                                // a plain click on the top opens the shelf
        // The opened menu works on the block entity itself, as assertSame shows.
        assertSame(be, ((class_1707) p.player.getOpenScreenHandler()).getInventory());

        Play q = new Play();
        q.place(shelf, pos);
        ShelfBlockEntity back = (ShelfBlockEntity) q.world.method_8321(pos);
        // Saves p's shelf entity and loads that data into a fresh shelf in the second world; the
        // loaded guest must be the very same state object.
        back.method_58690(be.method_38242(Play.REGISTRIES), Play.REGISTRIES);
        assertSame(guest, back.getGuest(0));

        p.breakBlock(pos);
        assertTrue(p.at(up).method_26215());
        // Breaking the base clears the top too, and adds the stored chair and then the shelf item
        // after the earlier drops.
        assertEquals("[1 minecraft:stone, 1 dalrador:chair, 1 dalrador:chair, 1 dalrador:shelf]", p.drops().toString());

        // breaking the top breaks the shelf; a shelf under a block gets no top
        q.hold(class_1802.STONE, 1).use(pos);                 // replaces the loaded chair
        // Here the top is broken instead, and the base goes with it, dropping the chair displaced
        // above, the shelf and its stone guest.
        q.breakBlock(up);
        assertTrue(q.at(pos).method_26215());
        assertEquals("[1 dalrador:chair, 1 dalrador:shelf, 1 minecraft:stone]", q.drops().toString());
        // With the cell above already filled, placing a shelf leaves that stone where it is
        // instead of adding a top.
        q.world.method_8501(up, class_2246.STONE.method_9564());
        q.place(shelf, pos);
        assertSame(class_2246.STONE, q.at(up).method_26204());
    }

    @Test
    void oldStorageEntityBecomesAShelfEntityOnFirstUseAndUsesWithoutAGuestGoToTheStorage() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        p.place(Boot.item("shelf"), pos);
        // A plain StorageBlockEntity holding 7 stone in slot 5 is put at a placed shelf. The first
        // use must replace it with a ShelfBlockEntity that carries slot 5 over and opens as the
        // menu.
        StorageBlockEntity legacy = new StorageBlockEntity(pos, p.at(pos));
        legacy.method_5447(5, new class_1799(class_1802.STONE, 7));
        p.world.method_8438(legacy);
        assertSame(legacy, p.world.method_8321(pos));

        p.holdNothing().use(pos);
        ShelfBlockEntity fresh = (ShelfBlockEntity) p.world.method_8321(pos);
        assertEquals("7 minecraft:stone", fresh.method_5438(5).toString());
        assertTrue(legacy.method_5442());
        assertSame(fresh, ((class_1707) p.player.getOpenScreenHandler()).getInventory());

        p.player.setSneaking(true);                             // no guest to take: the sneak turns the shelf
        p.use(pos);
        assertEquals(1, p.at(pos).method_11654(DecoBlock.FINE));
        p.player.setSneaking(false);
        Object menu = p.player.getOpenScreenHandler();
        p.hold(class_1802.field_8550, 1).use(pos);             // not a block item: no guest, the menu opens
        assertTrue(fresh.getGuest(0).method_26215());
        // A new menu object shows that the click with a non-block item reopened the menu instead
        // of being ignored.
        assertNotSame(menu, p.player.getOpenScreenHandler());
    }
}
