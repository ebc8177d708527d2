/*
 * Renders the mod's block entities with the renderers that the client setup registers. The
 * recording item and block renderers then show what was drawn: the item or block, its light and
 * overlay values, and its final pose matrix. Each test builds its scene through Play. render then
 * looks up the entity at a cell, creates the renderer for its type and draws it once with a fresh
 * matrix stack, which must end at depth one. The recorders are cleared before each test so that
 * draws from one test never reach another.
 */
package com.dalrador.client;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.Boot;
import com.dalrador.ClothCoverBlockEntity;
import com.dalrador.FrameBlockEntity;
import com.dalrador.ModBlockEntities;
import com.dalrador.Play;
import com.dalrador.ShelfBlockEntity;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_776;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlockEntityRendererTest {
    /**
     * One client shared by every test; its item renderer and block renderer record each draw.
     */
    static final class_310 CLIENT = class_310.method_1551();
    /**
     * The light and overlay passed to every render; the shelf and cloth cover pass them on as
     * given, while the frame passes its own light.
     */
    static final int LIGHT = 0xF000F0, OVERLAY = class_4608.field_21444;
    /**
     * JUnit builds a new test instance per method, so each test gets its own empty world.
     */
    final Play play = new Play();

    @BeforeAll
    static void startClient() {
        Boot.start();
        // Runs once after Boot so that the renderer factories are registered before any test looks
        // them up.
        new ClientSetup().onInitializeClient();
    }

    @BeforeEach
    void clearRecorders() {
        CLIENT.itemRenderer.drawn.clear();
        CLIENT.method_1541().drawn.clear();
    }

    /** Renders the block entity at pos with the renderer the client registered for its type; the stack must end balanced. */
    @SuppressWarnings("unchecked")
    <T extends class_2586> T render(class_2591<T> type, class_2338 pos) {
        T be = (T) play.world.method_8321(pos);
        class_827<T> renderer = ((class_5614<T>) class_5616.getFactory(type)).create(new class_5614.class_5615(CLIENT.itemRenderer));
        class_4587 matrices = new class_4587();
        renderer.method_3569(be, 0f, matrices, null, LIGHT, OVERLAY);
        // A depth of 1 means every push made by the renderer was matched by a pop.
        assertEquals(1, matrices.depth());
        return be;
    }

    /**
     * Compares each component within 1e-4 so that trigonometric results can be checked against
     * rounded values.
     */
    static void assertVec(float x, float y, float z, Vector3f v) {
        assertEquals(x, v.x, 1e-4f, "x of " + v);
        assertEquals(y, v.y, 1e-4f, "y of " + v);
        assertEquals(z, v.z, 1e-4f, "z of " + v);
    }

    @Test
    void frameDrawsItsItemTurnedToFacingAndStepLitFromTheFront() {
        class_2338 wall = new class_2338(0, 1, -1), frame = new class_2338(0, 1, 0), front = new class_2338(0, 1, 1);
        play.place(class_1802.STONE, wall);
        play.place(Boot.item("lamp"), front);
        play.player.setYaw(180);
        // With yaw 180, clicking the stone's south face hangs a frame on it; with no item inside,
        // it draws nothing.
        play.hold(Boot.item("picture_frame"), 1).use(wall, class_2350.field_11035);
        render(ModBlockEntities.FRAME.get(), frame);
        assertEquals(List.of(), CLIENT.itemRenderer.drawn);

        play.hold(Boot.item("chair"), 1).use(frame, class_2350.field_11035);
        // An empty-hand use turns the framed item one step, as getRotation 1 confirms.
        play.holdNothing().use(frame, class_2350.field_11035);
        FrameBlockEntity be = render(ModBlockEntities.FRAME.get(), frame);
        assertEquals(1, be.getRotation());
        class_918.DrawnItem drawn = CLIENT.itemRenderer.drawn.get(0);
        assertSame(Boot.item("chair"), drawn.stack().method_7909());
        assertEquals(class_811.field_4319, drawn.mode());
        // The lamp in front of the frame gives light 14, packed as 14 << 4 = 224, in place of the
        // LIGHT that was passed.
        assertEquals(14 << 4, drawn.light());
        assertEquals(OVERLAY, drawn.overlay());
        assertSame(play.world, drawn.world());
        // facing north: against the north face, turned 180° about y, then 45° in the picture plane, scaled 0.55
        Matrix4f m = drawn.matrix();
        assertVec(0.5f, 0.5f, 0.03f, m.transformPosition(new Vector3f()));
        // Unit x becomes 0.55 × (-cos 45°, sin 45°) = (-0.3889, 0.3889): the 180° turn about y
        // sends it to -x, and the 45° turn then tips it upward.
        assertVec(-0.388909f, 0.388909f, 0f, m.transformDirection(new Vector3f(1, 0, 0)));
        // Unit z maps to -0.55 z, so the item's +z points into the wall.
        assertVec(0f, 0f, -0.55f, m.transformDirection(new Vector3f(0, 0, 1)));
    }

    @Test
    void floorAndCeilingFramesLieFlatLitFromAboveAndBelow() {
        class_2338 lamp = new class_2338(0, 1, 0), floor = lamp.method_10074(), ceiling = lamp.method_10084();
        play.place(Boot.item("lamp"), lamp);
        play.place(class_1802.STONE, ceiling.method_10084());
        play.place(Boot.item("picture_frame"), floor);
        // The ceiling frame hangs under the stone one cell above the lamp, and the floor frame
        // sits one cell below the lamp.
        play.hold(Boot.item("picture_frame"), 1).use(ceiling.method_10084(), class_2350.field_11033);
        for (class_2338 pos : List.of(floor, ceiling)) {
            play.hold(Boot.item("chair"), 1).use(pos);
            render(ModBlockEntities.FRAME.get(), pos);
        }
        List<class_918.DrawnItem> drawn = CLIENT.itemRenderer.drawn;
        // Both frames take light 14 from the lamp between them, one lit from below and the other
        // from above.
        assertEquals(List.of(14 << 4, 14 << 4), drawn.stream().map(class_918.DrawnItem::light).toList());
        // The floor frame's item lies 0.03 above the bottom of its cell, and the ceiling frame's
        // lies at 0.97, 0.03 below the top.
        assertVec(0.5f, 0.03f, 0.5f, drawn.get(0).matrix().transformPosition(new Vector3f()));
        // the item's +z away from the room, as on a wall
        assertVec(0f, -0.55f, 0f, drawn.get(0).matrix().transformDirection(new Vector3f(0, 0, 1)));
        assertVec(0.5f, 0.97f, 0.5f, drawn.get(1).matrix().transformPosition(new Vector3f()));
        assertVec(0f, 0.55f, 0f, drawn.get(1).matrix().transformDirection(new Vector3f(0, 0, 1)));
    }

    @Test
    void shelfDrawsItsGuestInTheSlotShrunkAndTurnedByFine() {
        class_2338 pos = new class_2338(0, 0, 0);
        play.place(Boot.block("shelf"), pos);
        play.player.setSneaking(true);
        // The sneak with an empty hand steps FINE to 1 before the stone is stored, giving the
        // 22.5° turn checked below.
        play.holdNothing().use(pos);
        play.player.setSneaking(false);
        play.hold(class_1802.STONE, 1).use(pos);
        ShelfBlockEntity be = render(ModBlockEntities.SHELF.get(), pos);
        class_776.DrawnBlock drawn = CLIENT.method_1541().drawn.get(0);
        // Exactly one block is drawn, and it is the guest state itself.
        assertEquals(1, CLIENT.method_1541().drawn.size());
        assertSame(be.getGuest(0), drawn.state());
        assertEquals(class_1802.STONE, drawn.state().method_26204().method_8389());
        assertEquals(List.of(LIGHT, OVERLAY), List.of(drawn.light(), drawn.overlay()));
        // slot [2,14,2, 14,16,14]: a full block shrinks to (2 - 0.5) / 16 and stands centred on its floor,
        // turned 22.5° clockwise seen from above
        Matrix4f m = drawn.matrix();
        // The scale is (2 - 0.5) / 16 = 0.09375, and the block's bottom centre lands at y 0.876,
        // just above the slot floor at 14 / 16 = 0.875.
        assertVec(0.5f, 0.876f, 0.5f, m.transformPosition(new Vector3f(0.5f, 0, 0.5f)));
        // Unit x turned 22.5°: 0.09375 × cos 22.5° = 0.0866 and 0.09375 × sin 22.5° = 0.0359.
        assertVec(0.086614f, 0f, 0.035876f, m.transformDirection(new Vector3f(1, 0, 0)));
        assertVec(0f, 0.09375f, 0f, m.transformDirection(new Vector3f(0, 1, 0)));
    }

    @Test
    void clothCoverDrawsTheCoveredBlockAndNothingWhenBare() {
        class_2338 table = new class_2338(0, 0, 0), bare = new class_2338(3, 0, 0);
        class_2680 tableState = play.place(Boot.block("wk_oak_table"), table);
        play.world.method_8652(bare, Boot.block("tablecloth").method_9564(), 3);
        render(ModBlockEntities.CLOTH_COVER.get(), bare);
        // A tablecloth set straight into the world covers nothing, so its renderer draws no block.
        assertEquals(List.of(), CLIENT.method_1541().drawn);

        play.hold(Boot.item("tablecloth"), 1).use(table);
        ClothCoverBlockEntity be = render(ModBlockEntities.CLOTH_COVER.get(), table);
        assertSame(tableState, be.getCovered());
        // Over a table, the covered table state is drawn once, with an identity matrix and the
        // light and overlay as passed.
        assertEquals(List.of(new class_776.DrawnBlock(tableState, new Matrix4f(), LIGHT, OVERLAY)), CLIENT.method_1541().drawn);
    }
}
