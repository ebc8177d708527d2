/*
 * Exercises the shared deco behaviour: facing taken from the player's yaw, rotated shapes, and
 * sneak clicks that step a fine rotation before turning a quarter. It also covers sitting through
 * a spawned SeatEntity, and the client side doing nothing but returning a result. Sitting is
 * tested with two players, so seat ownership matters. A seat holds one rider, a player who is
 * already riding gets no new seat, and a seat vanishes on the tick after its rider leaves.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_3225;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class DecoBlockTest {
    private static final class_2350 N = class_2350.field_11043, E = class_2350.field_11034,
            S = class_2350.field_11035, W = class_2350.field_11039;

    /**
     * Counts seats by scanning the world's entities, which is how the tests see seats appear and
     * vanish.
     */
    private static long seats(Play p) {
        return p.world.entities().stream().filter(SeatEntity.class::isInstance).count();
    }

    @Test
    void decoTakesPlayerFacingRotatesOutlineAndDropsItsItem() {
        Play p = new Play();
        // The chair's back box, authored facing north at z 11..13 above the seat, per facing.
        class_2350[] facing = {S, W, N, E};
        // Turning the north box to east moves its 3/16-wide strip to x 0.1875 to 0.3125, spanning
        // z 0.1875 to 0.8125.
        class_238[] back = {new class_238(0.1875, 0.5625, 0.1875, 0.8125, 1, 0.3125),
                new class_238(0.6875, 0.5625, 0.1875, 0.8125, 1, 0.8125),
                new class_238(0.1875, 0.5625, 0.6875, 0.8125, 1, 0.8125),
                new class_238(0.1875, 0.5625, 0.1875, 0.3125, 1, 0.8125)};
        for (int i = 0; i < 4; i++) {
            class_2338 pos = new class_2338(i * 2, 64, 0);
            p.player.setYaw(i * 90);
            class_2680 s = p.place(Boot.item("chair"), pos);
            assertEquals(facing[i], s.method_11654(class_2383.field_11177));
            List<class_238> boxes = s.method_26218(p.world, pos).boxes();
            assertTrue(boxes.contains(back[i]), facing[i] + ": " + boxes);
            // For the chair the collision shape has the same box list as the outline.
            assertEquals(boxes, s.method_26220(p.world, pos).boxes());
        }
        class_2338 towel = new class_2338(0, 64, 4);
        class_2680 t = p.place(Boot.item("towel"), towel);
        // the towel is a FLIP deco: the other way from the player looking east
        assertEquals(class_2350.field_11039, t.method_11654(class_2383.field_11177));
        // The towel has an outline to aim at but an empty collision shape, so it can be walked
        // through.
        assertFalse(t.method_26218(p.world, towel).method_1110());
        assertTrue(t.method_26220(p.world, towel).method_1110());

        p.breakBlock(new class_2338(0, 64, 0));
        assertTrue(p.at(new class_2338(0, 64, 0)).method_26215());
        assertEquals(List.of(Boot.item("chair")), p.drops().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void sneakingEmptyHandedStepsFineThenTurnsClockwise() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        p.player.setYaw(180);
        p.place(Boot.item("chair"), pos);
        p.holdNothing();
        p.player.setSneaking(true);
        // The first three sneak clicks only raise FINE from 1 to 3, and the facing stays north.
        for (int fine = 1; fine <= 3; fine++) {
            assertEquals(class_1269.field_21466, p.use(pos));
            assertEquals(fine, p.at(pos).method_11654(DecoBlock.FINE));
            assertEquals(N, p.at(pos).method_11654(class_2383.field_11177));
        }
        // The fourth click wraps FINE back to 0 and turns the facing a quarter clockwise, from
        // north to east, with its own sound.
        p.use(pos);
        assertEquals(0, p.at(pos).method_11654(DecoBlock.FINE));
        assertEquals(E, p.at(pos).method_11654(class_2383.field_11177));
        assertEquals(class_3417.field_15038, p.world.sounds().get(p.world.sounds().size() - 1).sound());
        // Sneaking clicks never seat the player.
        assertEquals(0, seats(p));

        // With something in hand the click skips the chair and the held block is placed on top.
        p.hold(Boot.item("chair"), 1).use(pos);
        assertEquals(0, p.at(pos).method_11654(DecoBlock.FINE));
        assertSame(Boot.block("chair"), p.at(pos.method_10084()).method_26204());
    }

    @Test
    void sittingSpawnsOneSeatAtTheBlocksHeightWhichGoesWhenLeft() {
        Play p = new Play();
        class_1657 other = new class_1657(p.world);
        class_2338 stool = new class_2338(0, 64, 0), sofa = new class_2338(3, 64, 0), chair = new class_2338(6, 64, 0);
        p.place(Boot.item("wk_stool"), stool);
        p.place(Boot.item("red_sofa"), sofa);
        p.place(Boot.item("chair"), chair);
        p.holdNothing();

        // The stool's top is 10/16, so its seat is 0.15 lower; the rider sits on the seat itself.
        assertEquals(class_1269.field_21466, p.use(stool));
        SeatEntity seat = (SeatEntity) p.player.method_5854();
        // 10/16 is 0.625, and minus 0.15 gives 0.475, so the seat stands at y 64.475 at the
        // block's centre, x and z 0.5.
        assertEquals(List.of(0.5, 64.475, 0.5), List.of(seat.method_23317(), seat.method_23318(), seat.method_23321()));
        assertEquals(64.475, p.player.method_23318(), 1e-9);
        // A taken seat spawns none for another player; a riding player gets none on the sofa.
        class_3225.interactBlock(other, p.world, class_1268.field_5808, Play.hit(stool, class_2350.field_11036));
        assertNull(other.method_5854());
        p.use(sofa);
        // Using the sofa while riding keeps the same seat and spawns none, so the count stays at
        // 1.
        assertSame(seat, p.player.method_5854());
        assertEquals(1, seats(p));
        // While ridden the seat survives a tick; once the rider dismounts, the next tick removes
        // it.
        p.world.tickEntities();
        assertFalse(seat.method_31481());
        p.player.method_5848();
        p.world.tickEntities();
        assertTrue(seat.method_31481());
        assertEquals(0, seats(p));

        // The same for a sofa, at 0.4.
        p.use(sofa);
        assertEquals(64.4, p.player.method_5854().method_23318(), 1e-9);
        class_3225.interactBlock(other, p.world, class_1268.field_5808, Play.hit(sofa, class_2350.field_11036));
        assertNull(other.method_5854());
        // The chair's back reaches 1.0, so its seat is held down to 0.55.
        class_3225.interactBlock(other, p.world, class_1268.field_5808, Play.hit(chair, class_2350.field_11036));
        // The chair is still free, so the other player gets a seat there.
        assertEquals(64.55, other.method_5854().method_23318(), 1e-9);
        // The other player is riding the chair, so the now empty stool spawns nothing. The count
        // stays at two: the player's sofa seat and the chair seat.
        class_3225.interactBlock(other, p.world, class_1268.field_5808, Play.hit(stool, class_2350.field_11036));
        assertEquals(2, seats(p));
    }

    @Test
    void onTheClientUseOnlySwingsTheHand() {
        Boot.start();
        // The true flag makes this a client-side world, where neither a plain nor a sneaking click
        // may spawn a seat, change the state or play a sound.
        class_1937 client = new class_1937(true);
        class_1657 player = new class_1657(client);
        class_2338 pos = new class_2338(0, 64, 0);
        class_2680 stool = Boot.block("wk_stool").method_9564();
        client.method_8652(pos, stool, 3);
        assertEquals(class_1269.field_5812, class_3225.interactBlock(player, client, class_1268.field_5808,
                Play.hit(pos, class_2350.field_11036)));
        assertTrue(client.entities().isEmpty());
        player.setSneaking(true);
        assertEquals(class_1269.field_5812, class_3225.interactBlock(player, client, class_1268.field_5808,
                Play.hit(pos, class_2350.field_11036)));
        assertSame(stool, client.method_8320(pos));
        assertTrue(client.sounds().isEmpty());
    }
}
