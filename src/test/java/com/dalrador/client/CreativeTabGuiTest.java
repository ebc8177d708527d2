/*
 * Drives the creative inventory screen with the mod's main tab selected and checks the pack filter
 * buttons drawn to the left of the inventory frame. Rendering at a mouse position records fills,
 * item icons and tooltips into the draw context, and the test compares them to exact coordinates.
 * Clicks then change the shared DalraDor.CATEGORY and the handler's item list. Boot.start and the
 * client entrypoint run before the screen opens. Selecting another tab hides every button and
 * resets the category to -1.
 */
package com.dalrador.client;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.Boot;
import com.dalrador.DalraDor;
import com.dalrador.ModBlocks;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_481;

import org.junit.jupiter.api.Test;

class CreativeTabGuiTest {
    @Test
    void packButtonsLeftOfTheFrameFilterTheModTabOnly() {
        Boot.start();
        new ClientSetup().onInitializeClient();
        class_481 screen = new class_481();
        class_310.method_1551().openScreen(screen, 427, 240);
        screen.selectTab(DalraDor.MAIN_TAB);
        class_481.class_483 handler = screen.method_17577();

        // frame left edge (427 - 195) / 2 = 116: buttons 22 px wide at x 90, rows from y (240 - 136) / 2 + 6 = 58, 24 apart
        class_332 ctx = new class_332();
        // The mouse at (95, 85) lies inside the second button (x 90 to 112, y 82 to 104), so
        // exactly one tooltip is expected.
        screen.render(ctx, 95, 85, 0f);
        assertEquals(List.of(
                new class_332.Fill(90, 58, 112, 80, 0xFF000000), new class_332.Fill(91, 59, 111, 79, 0xFFFFFFFF),
                new class_332.Fill(92, 60, 110, 78, 0xFFC6C6C6),
                new class_332.Fill(90, 82, 112, 104, 0xFF000000), new class_332.Fill(91, 83, 111, 103, 0xFFFFFFFF),
                new class_332.Fill(92, 84, 110, 102, 0xFF373737),
                new class_332.Fill(90, 106, 112, 128, 0xFF000000), new class_332.Fill(91, 107, 111, 127, 0xFF8B8B8B),
                new class_332.Fill(92, 108, 110, 126, 0xFF373737)), ctx.fills);
        // The first button shows a vanilla item and the other two show one item from each pack.
        // Each icon sits 3 px inside its button: x 90 + 3 = 93, and y 58 + 3 = 61, then 85 and
        // 109.
        assertEquals(List.of(class_1802.field_8536, Boot.item("chair"), Boot.item("wk_stool")),
                ctx.items.stream().map(i -> i.stack().method_7909()).toList());
        assertEquals(List.of(61, 85, 109), ctx.items.stream().map(class_332.ItemIcon::y).toList());
        assertEquals(93, ctx.items.get(0).x());
        assertEquals(1, ctx.tooltips.size());
        assertEquals("Mizuno", ctx.tooltips.get(0).text().getString());
        assertSame(class_310.method_1551().field_1772, ctx.tooltips.get(0).textRenderer());

        // The scroll position is moved off zero so that the next click can show that choosing a
        // filter resets it to 0.
        handler.method_2473(0.7f);
        // Clicks that land on a button return false here, and clicks outside every button return
        // true. Clicking the second button picks category 0 and lists only the first pack.
        assertFalse(screen.mouseClicked(95, 85, 0));
        assertEquals(0, DalraDor.CATEGORY);
        assertEquals(pack(0), items(handler));
        assertEquals(0f, handler.getScrollPosition());
        // y = 57 + 48 + 1 = 106 is the top row of the third button, and x 90 is its left edge, so
        // the second pack is listed.
        assertFalse(screen.mouseClicked(90, 57 + 24 * 2 + 1, 0));
        assertEquals(pack(1), items(handler));
        // (111, 79) is the last pixel inside the first button, which lists both packs in pack
        // order.
        assertFalse(screen.mouseClicked(111, 79, 0));
        assertEquals(Stream.concat(pack(0).stream(), pack(1).stream()).toList(), items(handler));
        // half-open bounds: x 112 and the 2 px gap are outside every button
        assertTrue(screen.mouseClicked(112, 85, 0));
        // y 81 falls in the gap between the first button (ending before 80) and the second
        // (starting at 82).
        assertTrue(screen.mouseClicked(95, 81, 0));
        class_332 edge = new class_332();
        screen.render(edge, 112, 85, 0f);
        assertEquals(List.of(), edge.tooltips);

        // Category 0 is picked again before switching tabs, so that the reset to -1 can be
        // observed.
        assertFalse(screen.mouseClicked(95, 85, 0));
        class_1761 other = new class_1761.class_7913().method_47317((c, e) -> e.method_45421(class_1802.STONE)).method_47324();
        screen.selectTab(other);
        class_332 otherCtx = new class_332();
        screen.render(otherCtx, 95, 85, 0f);
        assertTrue(otherCtx.fills.isEmpty() && otherCtx.items.isEmpty() && otherCtx.tooltips.isEmpty());
        assertEquals(-1, DalraDor.CATEGORY);
        assertTrue(screen.mouseClicked(95, 85, 0));
        assertEquals(List.of(class_1802.STONE), items(handler));
    }

    /**
     * Returns the item of each block in pack i, in pack order.
     */
    static List<class_1792> pack(int i) {
        return ModBlocks.PACKS[i].stream().map(b -> b.method_8389()).toList();
    }

    /**
     * Returns the item of each stack in the handler's displayed list, in display order.
     */
    static List<class_1792> items(class_481.class_483 handler) {
        return handler.field_2897.stream().map(class_1799::method_7909).toList();
    }
}
