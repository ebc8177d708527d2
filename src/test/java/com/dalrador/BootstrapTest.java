/*
 * Checks that initializing the mod against the packs under Boot.RUN registers the right things for
 * each manifest entry. Each entry must get one block and one block item, of the Java class its
 * kind names, listed in the right pack. The shelf, the seat entity and the creative tab must also
 * be registered. It also checks the generated resource files and the exact order of the tab's
 * stacks, so adding a manifest entry or a pack changes what this test expects.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.runtime.CitFurniture;
import com.dalrador.runtime.Manifest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2389;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class BootstrapTest {
    /**
     * Maps each manifest kind string to the block class it must produce; a kind missing here makes
     * get return null, and the isInstance call then throws.
     */
    private static final Map<String, Class<?>> KIND = Map.ofEntries(
            Map.entry("deco", DecoBlock.class), Map.entry("sideholder", SideHolderBlock.class),
            Map.entry("storage", StorageBlock.class), Map.entry("mirrorstorage", MirroredStorageBlock.class),
            Map.entry("stackstorage", StackDrawerBlock.class), Map.entry("water", WaterBasinBlock.class),
            Map.entry("toggle", ToggleBlock.class), Map.entry("frame", FrameBlock.class),
            Map.entry("overlay", OverlayBlock.class), Map.entry("rack", TowelRackBlock.class),
            Map.entry("sign", FramedSignBlock.class), Map.entry("tableleg", TableLegBlock.class),
            Map.entry("trestle", TrestleBlock.class), Map.entry("clothoverlay", ClothCoverBlock.class),
            Map.entry("bed", BedOverlayBlock.class), Map.entry("lamp", LampBlock.class),
            Map.entry("pot", PotBlock.class), Map.entry("pane", class_2389.class),
            Map.entry("sofa", SofaBlock.class), Map.entry("multi", MultiDecoBlock.class),
            Map.entry("table", TableBlock.class));

    @Test
    void bootstrapRegistersEveryManifestBlockThenTypesAndTab() {
        Boot.start();
        Manifest mf = Manifest.load();
        // At least one supported pack must be recognised, otherwise nothing below would be
        // registered.
        assertFalse(CitFurniture.noPacksFound());
        for (Manifest.BlockDef b : mf.blocks) {
            class_2248 block = Boot.block(b.id);
            assertTrue(KIND.get(b.kind).isInstance(block), b.id + " is " + block);
            assertTrue(ModBlocks.PACKS[b.pack].contains(block), b.id + " in pack " + b.pack);
            // The item under the same id must be a block item that points back at this very block
            // instance.
            assertSame(block, ((class_1747) Boot.item(b.id)).method_7711());
        }
        assertTrue(Boot.block("shelf") instanceof ShelfBlock);
        // Only these two blocks, in this order, are listed as translucent.
        assertEquals(List.of(Boot.block("basin"), Boot.block("glass_pane")), ModBlocks.TRANSLUCENT);
        assertArrayEquals(new String[]{"Mizuno", "Wood Kit"}, ModBlocks.PACK_NAMES);
        // converted models and item models reach the generated files
        assertTrue(CitFurniture.generatedFiles().containsKey("models/block/chair.json"));
        assertTrue(CitFurniture.generatedFiles().containsKey("models/item/chair.json"));

        // Each registry looked up here must hold an entry under the mod's namespace, and for the
        // seat and the tab it must be the same instance the mod keeps.
        assertNotNull(class_7923.field_41181.method_10223(class_2960.method_60655("dalrador", "shelf")));
        assertSame(ModEntities.SEAT.get(), class_7923.field_41177.method_10223(class_2960.method_60655("dalrador", "seat")));
        assertSame(DalraDor.MAIN_TAB, class_7923.field_44687.method_10223(class_2960.method_60655("dalrador", "main")));

        // The expected tab contents are every pack's block items in pack order, followed by the
        // two sign overlay items.
        List<class_1792> expected = new ArrayList<>();
        for (List<class_2248> pack : ModBlocks.PACKS) for (class_2248 b : pack) expected.add(b.method_8389());
        expected.add(Boot.item("oak_sign_0"));
        expected.add(Boot.item("oak_sign_1"));
        assertEquals(expected, DalraDor.MAIN_TAB.getDisplayStacks().stream().map(class_1799::method_7909).toList());
        // The tab icon must be the chair's item.
        assertEquals(Boot.item("chair"), DalraDor.MAIN_TAB.getIcon().method_7909());
    }
}
