/*
 * Tests blocks whose state depends on their neighbours. These are the side holder leaning on solid
 * blocks, the two-cell multi block, sofas forming rows and corners, tables and trestles joining,
 * and the table leg taking a trapdoor top. The turns helper is the shared check: a block standing
 * alone still rotates on a sneak click, while a joined one does not. Neighbours are set and
 * removed directly in the world, so the tests also show that such changes update blocks already
 * placed.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class JoiningBlocksTest {
    private static final class_2350 N = class_2350.field_11043, E = class_2350.field_11034,
            S = class_2350.field_11035, W = class_2350.field_11039;

    /**
     * Reduces the collected drops to their items so they can be compared with a plain list of
     * items.
     */
    private static List<Object> items(Play p) {
        return p.drops().stream().map(s -> (Object) s.method_7909()).toList();
    }

    /** Sneaks an empty-handed click on pos and tells whether its state changed. */
    private static boolean turns(Play p, class_2338 pos) {
        class_2680 before = p.at(pos);
        p.holdNothing();
        p.player.setSneaking(true);
        p.use(pos);
        p.player.setSneaking(false);
        // Block states are shared instances, so an identity check detects any property change.
        return p.at(pos) != before;
    }

    @Test
    void sideHolderLeansToASolidNeighbourRightFirst() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        p.player.setYaw(180); // facing north: right is east, left is west
        p.world.method_8652(pos.method_10093(W), class_2246.STONE.method_9564(), 3);
        p.place(Boot.item("tp_holder"), pos);
        // Only the west neighbour is solid, so the holder leans left.
        assertEquals(SideHolderBlock.Side.LEFT, p.at(pos).method_11654(SideHolderBlock.SIDE));
        p.place(Boot.item("towel"), pos.method_10093(E)); // no collision: not solid
        assertEquals(SideHolderBlock.Side.LEFT, p.at(pos).method_11654(SideHolderBlock.SIDE));
        p.world.method_8652(pos.method_10093(E), class_2246.STONE.method_9564(), 3);
        // With both sides solid, RIGHT wins.
        assertEquals(SideHolderBlock.Side.RIGHT, p.at(pos).method_11654(SideHolderBlock.SIDE));
        p.world.method_8650(pos.method_10093(W), false);
        p.world.method_8650(pos.method_10093(E), false);
        // With no solid neighbour left the side becomes NONE; removing the blocks is enough to
        // update the holder.
        assertEquals(SideHolderBlock.Side.NONE, p.at(pos).method_11654(SideHolderBlock.SIDE));
    }

    @Test
    void multiSegmentFillsUpwardsAndBreaksAsOneGroup() {
        Play p = new Play();
        class_2338 a = new class_2338(0, 64, 0), b = new class_2338(2, 64, 0), c = new class_2338(4, 64, 0);
        p.world.method_8652(c.method_10084(), class_2246.STONE.method_9564(), 3);
        // The cell above c is stone, so placement fails: c stays air and the single item in hand
        // is not used.
        p.place(Boot.item("screen"), c);
        assertTrue(p.at(c).method_26215());
        assertEquals(1, p.hand().method_7947());

        p.player.setYaw(270);
        class_2680 s = p.place(Boot.item("screen"), a);
        assertEquals(E, s.method_11654(class_2383.field_11177));
        // The upper cell gets the same state with only SEGMENT set to 1, and nothing goes above
        // it, so the screen is two cells tall.
        assertEquals(s.method_11657(MultiDecoBlock.SEGMENT, 1), p.at(a.method_10084()));
        assertTrue(p.at(a.method_10086(2)).method_26215());
        // Breaking the upper part removes the lower part too and yields exactly one screen.
        p.breakBlock(a.method_10084());
        assertTrue(p.at(a).method_26215() && p.at(a.method_10084()).method_26215());
        assertEquals(List.of(Boot.item("screen")), items(p));

        // In creative nothing drops; a cell no longer holding a segment is left alone.
        p.place(Boot.item("screen"), b);
        // Stone now overwrites the upper segment, so the lower cell stands alone.
        p.world.method_8652(b.method_10084(), class_2246.STONE.method_9564(), 3);
        p.player.setCreative(true);
        p.breakBlock(b);
        assertTrue(p.at(b).method_26215());
        assertSame(class_2246.STONE, p.at(b.method_10084()).method_26204());
        // The one drop is the screen from earlier; the creative break adds none and leaves the
        // stone in place.
        assertEquals(1, p.drops().size());
    }

    @Test
    void sofasJoinIntoRowsAndAnLTurnsTheMiddleIntoACorner() {
        Play p = new Play();
        class_2338 mid = new class_2338(0, 64, 0), east = mid.method_10093(E), north = mid.method_10093(N);
        p.player.setYaw(0); // facing south: left is east, right is west
        p.place(Boot.item("red_sofa"), mid);
        assertFalse(p.at(mid).method_11654(SofaBlock.LEFT) || p.at(mid).method_11654(SofaBlock.RIGHT));
        p.place(Boot.item("red_sofa"), east);
        // The east sofa lies on the middle sofa's left, and the middle one on the east sofa's
        // right, so each records the other on its own side.
        assertTrue(p.at(mid).method_11654(SofaBlock.LEFT));
        assertFalse(p.at(mid).method_11654(SofaBlock.RIGHT));
        assertTrue(p.at(east).method_11654(SofaBlock.RIGHT));
        // A sofa joined into a row does not turn.
        assertFalse(turns(p, mid));

        // A sofa north of the row's end, facing west, closes an L: the middle becomes its corner.
        p.player.setYaw(90);
        p.place(Boot.item("red_sofa"), north);
        class_2680 m = p.at(mid);
        // The middle sofa becomes a corner facing south and loses its LEFT and RIGHT flags, while
        // the new north sofa sees it on its left.
        assertTrue(m.method_11654(SofaBlock.CORNER));
        assertEquals(S, m.method_11654(class_2383.field_11177));
        assertFalse(m.method_11654(SofaBlock.LEFT) || m.method_11654(SofaBlock.RIGHT));
        assertTrue(p.at(north).method_11654(SofaBlock.LEFT));
        assertFalse(turns(p, mid));

        // A sofa standing alone turns.
        p.breakBlock(north);
        p.breakBlock(east);
        // With both neighbours gone the middle sofa is free again and turns.
        assertTrue(turns(p, mid));
    }

    @Test
    void tableTopsJoinOnEachSideAndTrestlesAlongTheirAxis() {
        Play p = new Play();
        class_2338 t = new class_2338(0, 64, 0);
        p.place(Boot.item("wk_oak_table"), t);
        assertTrue(turns(p, t));
        p.place(Boot.item("wk_oak_table"), t.method_10093(E));
        p.place(Boot.item("wk_oak_table"), t.method_10093(S));
        class_2680 s = p.at(t);
        // Neighbours to the east and south set EAST and SOUTH; the other two stay false.
        assertEquals(List.of(false, true, true, false), List.of(s.method_11654(TableBlock.NORTH),
                s.method_11654(TableBlock.EAST), s.method_11654(TableBlock.SOUTH), s.method_11654(TableBlock.WEST)));
        // The join is mutual: the east table records the first one on its WEST side.
        assertTrue(p.at(t.method_10093(E)).method_11654(TableBlock.WEST));
        assertFalse(turns(p, t));

        class_2338 a = new class_2338(0, 64, 5);
        p.player.setYaw(180); // north: left is west, right is east
        p.place(Boot.item("trestle"), a);
        assertTrue(turns(p, a));
        p.player.setYaw(270); // an east-facing trestle on the west is across the axis
        p.place(Boot.item("trestle"), a.method_10093(W));
        p.player.setYaw(0); // a south-facing one on the east is along it
        p.place(Boot.item("trestle"), a.method_10093(E));
        class_2680 s2 = p.at(a);
        // Only the south-facing trestle on the east joins, so RIGHT is true and LEFT is false.
        assertEquals(List.of(false, true), List.of(s2.method_11654(TrestleBlock.LEFT), s2.method_11654(TrestleBlock.RIGHT)));
        assertTrue(p.at(a.method_10093(E)).method_11654(TrestleBlock.RIGHT));
        assertFalse(turns(p, a));
    }

    @Test
    void tableLegTakesAMatchingTrapdoorAsItsTopAndDropsIt() {
        Play p = new Play();
        class_2338 leg = new class_2338(0, 64, 0), leg2 = new class_2338(2, 64, 0);
        p.place(Boot.item("table_leg"), leg);
        p.place(Boot.item("table_leg"), leg2);

        // Stone is not a trapdoor, so the leg ignores it, and normal placement puts the stone
        // against the clicked east face.
        p.hold(class_1802.STONE, 2).use(leg, E); // not a trapdoor: the click goes on, stone is placed
        assertEquals(TableLegBlock.Top.NONE, p.at(leg).method_11654(TableLegBlock.TOP));
        assertSame(class_2246.STONE, p.at(leg.method_10093(E)).method_26204());
        p.world.method_8650(leg.method_10093(E), false);

        p.hold(class_1802.SPRUCE_TRAPDOOR, 2).use(leg);
        assertEquals(TableLegBlock.Top.SPRUCE, p.at(leg).method_11654(TableLegBlock.TOP));
        assertEquals(1, p.hand().method_7947());
        assertEquals(class_3417.field_14718, p.world.sounds().get(p.world.sounds().size() - 1).sound());
        // The trapdoor adds a top box from y 0.8125 (13/16) to 1 to the outline.
        assertTrue(p.at(leg).method_26218(p.world, leg).boxes().stream().anyMatch(b -> b.minY == 0.8125 && b.maxY == 1));
        // A leg with a top keeps it; the trapdoor is placed above as a plain block.
        p.use(leg);
        assertEquals(TableLegBlock.Top.SPRUCE, p.at(leg).method_11654(TableLegBlock.TOP));
        assertSame(class_2246.SPRUCE_TRAPDOOR, p.at(leg.method_10084()).method_26204());
        p.world.method_8650(leg.method_10084(), false);
        // Turning the leg keeps its top.
        assertTrue(turns(p, leg)); // the same block: the top stays, nothing drops
        assertTrue(p.drops().isEmpty());

        p.breakBlock(leg);
        // Breaking drops the trapdoor first, then the leg.
        assertEquals(List.of(class_1802.SPRUCE_TRAPDOOR, Boot.item("table_leg")), items(p));

        p.player.setCreative(true);
        p.hold(class_1802.OAK_TRAPDOOR, 2).use(leg2);
        assertEquals(TableLegBlock.Top.OAK, p.at(leg2).method_11654(TableLegBlock.TOP));
        // In creative the top is set without spending the trapdoor.
        assertEquals(2, p.hand().method_7947());
    }
}
