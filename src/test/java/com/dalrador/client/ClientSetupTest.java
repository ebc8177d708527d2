/*
 * Checks the client-side setup after Boot.start and ClientSetup.onInitializeClient have run once.
 * It covers the renderer factories for the seat entity and the three block entity types, and the
 * render layer given to every block in ModBlocks.ALL. It also covers how
 * StandInModelLoader.afterBake wraps baked models so that quads turn by FINE, and that a client
 * player who has just joined a world receives no messages over 60 ticks.
 */
package com.dalrador.client;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.Boot;
import com.dalrador.DecoBlock;
import com.dalrador.ModBlockEntities;
import com.dalrador.ModBlocks;
import com.dalrador.ModEntities;

import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.impl.client.model.loading.StandInModelLoader;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_746;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientSetupTest {
    @BeforeAll
    static void startClient() {
        Boot.start();
        new ClientSetup().onInitializeClient();
    }

    @Test
    void renderersAreRegistered() {
        // Each factory is built with its context and checked only for the class of renderer it
        // returns.
        assertInstanceOf(SeatRenderer.class,
                EntityRendererRegistry.getFactory(ModEntities.SEAT.get()).create(new class_5617.class_5618()));
        var ctx = new class_5614.class_5615(class_310.method_1551().itemRenderer);
        assertInstanceOf(FrameRenderer.class, class_5616.getFactory(ModBlockEntities.FRAME.get()).create(ctx));
        assertInstanceOf(ClothCoverRenderer.class, class_5616.getFactory(ModBlockEntities.CLOTH_COVER.get()).create(ctx));
        assertInstanceOf(ShelfRenderer.class, class_5616.getFactory(ModBlockEntities.SHELF.get()).create(ctx));
    }

    @Test
    void furnitureIsCutoutAndTranslucentBlocksEndTranslucent() {
        // TRANSLUCENT must contain at least the basin and the glass pane.
        assertTrue(ModBlocks.TRANSLUCENT.containsAll(List.of(Boot.block("basin"), Boot.block("glass_pane"))));
        for (class_2248 block : ModBlocks.ALL) {
            // Blocks in TRANSLUCENT must map to one layer and every other block to the other; the
            // layer objects are compared by identity.
            assertSame(ModBlocks.TRANSLUCENT.contains(block) ? class_1921.method_23583() : class_1921.method_23581(),
                    BlockRenderLayerMap.INSTANCE.getLayer(block), block.toString());
        }
    }

    @Test
    void blockModelsOfTheModAreWrappedAndTurnByFine() {
        // a north face at z = 0 in the NORTH bucket, a top face in the unsided one; normal (0, 0, -1) packed
        int[] northData = new int[32], upData = new int[32];
        // Four corners per quad, and each vertex takes 8 ints: position in the first three and the
        // packed normal in the eighth.
        float[][] north = {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 0, 0}}, up = {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}};
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 3; k++) {
                northData[i * 8 + k] = Float.floatToRawIntBits(north[i][k]);
                upData[i * 8 + k] = Float.floatToRawIntBits(up[i][k]);
            }
            // 0x810000 puts -127 in the z byte, a normal of (0, 0, -1); 0x7F00 puts 127 in the y
            // byte, pointing up.
            northData[i * 8 + 7] = 0x810000;
            upData[i * 8 + 7] = 0x7F00;
        }
        List<class_777> unsided = List.of(new class_777(upData, -1, class_2350.field_11036, null, true));
        List<class_777> northBucket = List.of(new class_777(northData, -1, class_2350.field_11043, null, true));
        // A minimal baked model that returns the unsided list for a null face, the north list for
        // NORTH and an empty list for every other face.
        class_1087 baked = new class_1087() {
            public List<class_777> method_4707(class_2680 s, class_2350 face, class_5819 r) {
                return face == null ? unsided : face == class_2350.field_11043 ? northBucket : List.of();
            }
            public boolean method_4708() { return true; }
            public boolean method_4712() { return true; }
            public boolean method_24304() { return true; }
            public boolean method_4713() { return false; }
            public class_1058 method_4711() { return null; }
            public class_809 method_4709() { return null; }
            public class_806 method_4710() { return null; }
        };
        StandInModelLoader loader = new StandInModelLoader();
        class_2960 chairId = class_2960.method_60655("dalrador", "chair");
        // Item variants, and ids outside the dalrador namespace, come back unwrapped as the same
        // object.
        assertSame(baked, loader.afterBake(baked, new class_1091(chairId, "inventory")));
        assertSame(baked, loader.afterBake(baked, new class_1091(class_2960.method_60655("minecraft", "chair"), "")));
        // A dalrador block variant is wrapped in FineRotatedModel.
        class_1087 model = loader.afterBake(baked, new class_1091(chairId, "facing=north,fine=3"));
        assertInstanceOf(FineRotatedModel.class, model);

        class_5819 random = class_5819.method_43047();
        class_2680 plain = Boot.block("chair").method_9564();
        // At the block's default state the wrapper hands back the north bucket untouched.
        assertSame(northBucket, model.method_4707(plain, class_2350.field_11043, random));
        // FINE 3 is three 22.5° steps, 67.5° in all.
        class_2680 turned = plain.method_11657(DecoBlock.FINE, 3);
        // Once turned, the NORTH bucket is empty, and its quad moves into the unsided list after
        // the top quad.
        assertEquals(List.of(), model.method_4707(turned, class_2350.field_11043, random));
        List<class_777> quads = model.method_4707(turned, null, random);
        assertEquals(2, quads.size());
        assertEquals(class_2350.field_11036, quads.get(0).getFace());
        // 67.5° about x = z = 0.5: (0, 0, 0) -> (0.7706, 0, -0.1533), (1, 0, 0) -> (1.1533, 0, 0.7706)
        class_777 q = quads.get(1);
        int[] v = q.method_3357();
        assertEquals(0.770598f, Float.intBitsToFloat(v[0]), 1e-5f);
        assertEquals(0f, Float.intBitsToFloat(v[1]));
        assertEquals(-0.153282f, Float.intBitsToFloat(v[2]), 1e-5f);
        assertEquals(1.153282f, Float.intBitsToFloat(v[24]), 1e-5f);
        assertEquals(0.770598f, Float.intBitsToFloat(v[26]), 1e-5f);
        // normal (0.924, 0, -0.383) packs as x 117, z -48; the quad now faces east
        assertEquals(117 | (-48 & 0xFF) << 16, v[7]);
        assertEquals(class_2350.field_11034, q.getFace());
        // The source vertex data still reads 1 at the fourth corner's x, so the turn wrote new
        // quad data rather than editing the array it was given.
        assertEquals(1f, Float.intBitsToFloat(northData[24]));
    }

    @Test
    void noNoticeWhenPacksWereFound() {
        class_310 client = class_310.method_1551();
        class_746 player = new class_746(new class_1937(true));
        client.joinWorld(player);
        // Sixty client ticks after joining a world in which the packs were found must put no
        // message in the player's list.
        for (int i = 0; i < 60; i++) client.tick();
        assertEquals(List.of(), player.messages());
    }
}
