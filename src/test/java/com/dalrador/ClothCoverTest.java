/*
 * Checks the tablecloth as a cover that takes the place of a block in the world and keeps the
 * replaced state in its block entity. The cloth borrows that state's shapes and passes sneak turns
 * through to it. It must save and load the stored state and put it back when broken. A second test
 * shows which blocks the cloth refuses.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

class ClothCoverTest {

    @Test
    void clothCoversATableLegTakesItsShapesTurnsItReloadsAndGivesItBack() {
        Play p = new Play();
        class_1792 cloth = Boot.item("tablecloth");
        class_2338 pos = new class_2338(0, 64, 0);
        p.place(Boot.item("table_leg"), pos);
        p.hold(class_1802.OAK_TRAPDOOR, 1).use(pos);
        class_2680 leg = p.at(pos);
        assertEquals(TableLegBlock.Top.OAK, leg.method_11654(TableLegBlock.TOP));

        p.hold(cloth, 2).use(pos);
        assertSame(Boot.block("tablecloth"), p.at(pos).method_26204());
        assertEquals(1, p.hand().method_7947());
        assertTrue(p.drops().isEmpty());                        // the top stays on the covered leg, no trapdoor drops
        ClothCoverBlockEntity be = (ClothCoverBlockEntity) p.world.method_8321(pos);
        assertSame(leg, be.getCovered());
        // Shapes are compared through toString, so the cloth must report the covered leg's outline
        // and collision exactly.
        assertEquals(leg.method_26218(p.world, pos).toString(), p.at(pos).method_26218(p.world, pos).toString());
        assertEquals(leg.method_26220(p.world, pos).toString(), p.at(pos).method_26220(p.world, pos).toString());

        p.holdNothing().player.setSneaking(true);
        p.use(pos);
        // One sneak click raises FINE on both the stored leg state and the cloth's own state.
        class_2680 turned = leg.method_11657(DecoBlock.FINE, 1);
        assertEquals(1, p.at(pos).method_11654(DecoBlock.FINE));
        assertSame(turned, be.getCovered());

        class_2487 nbt = be.method_38242(Play.REGISTRIES);
        Play q = new Play();
        // Covering plain stone in a fresh world shows that the loaded tag, not the first world's
        // state, decides what is covered.
        q.world.method_8501(pos, class_2246.STONE.method_9564());
        q.hold(cloth, 1).use(pos);
        ClothCoverBlockEntity back = (ClothCoverBlockEntity) q.world.method_8321(pos);
        q.holdNothing().player.setSneaking(true);
        q.use(pos);                                             // the cloth turns, the stone has nothing to turn
        assertEquals(1, q.at(pos).method_11654(DecoBlock.FINE));
        assertSame(class_2246.STONE.method_9564(), back.getCovered());
        // Loading the saved tag swaps the stored stone for the turned leg, and the cloth's shape
        // follows at once.
        back.method_58690(nbt, Play.REGISTRIES);
        assertSame(turned, back.getCovered());
        assertEquals(leg.method_26218(p.world, pos).toString(), q.at(pos).method_26218(q.world, pos).toString());

        p.breakBlock(pos);
        // Breaking the cloth restores the turned leg, not the leg as first placed.
        assertSame(turned, p.at(pos));
    }

    @Test
    void clothRefusesBlocksWithoutCollisionAndWithABlockEntity() {
        Play p = new Play();
        for (String id : new String[]{"towel", "cupboard"}) {
            // The x coordinate is the id length, 5 for towel and 8 for cupboard, so the two blocks
            // sit apart.
            class_2338 pos = new class_2338(id.length(), 64, 0);
            p.player.setSneaking(false);
            class_2680 placed = p.place(Boot.item(id), pos);
            p.player.setSneaking(true);                         // so the held cloth, not the block, takes the click
            p.hold(Boot.item("tablecloth"), 1).use(pos);
            // A refused cloth is not used up.
            assertSame(placed, p.at(pos), id);
            assertEquals(1, p.hand().method_7947(), id);
        }
    }
}
