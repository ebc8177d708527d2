package com.dalrador.client;

import com.dalrador.DalraDor;
import com.dalrador.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_481;
import net.minecraft.class_7923;

/**
 * Per-pack sub-tabs overlaid on the left edge of the mod's creative menu.
 *
 * <p>Draws a vertical stack of icon buttons just outside the creative screen's
 * left frame, one per pack plus "All". Selecting one re-seeds the creative
 * handler's item list in place.
 *
 * <p>Drawing and clicks are hooked through Fabric's per-screen render and
 * mouse events.
 */
public final class CreativeTabGui {
    // Category ids per tab (-1 = All) and their tooltip names.
    private static final int[] CATS = buildCats();
    /**
     * CATS and NAMES are parallel, both sized PACK_NAMES.length + 1 with All at index 0, and built
     * once when the class loads.
     */
    private static final String[] NAMES = buildNames();
    /**
     * Each button is 22 px square with 2 px between rows, so row i starts at originY + i * 24.
     */
    private static final int SIZE = 22;
    private static final int GAP = 2;

    // Creative screen background size.
    private static final int IMG_W = 195;
    private static final int IMG_H = 136;

    // No sub-tabs when there's only one category (or none).
    private static boolean subTabsDisabled() { return ModBlocks.PACK_NAMES.length <= 1; }

    /**
     * With three packs this gives {-1, 0, 1, 2}.
     */
    private static int[] buildCats() {
        int n = ModBlocks.PACK_NAMES.length;
        int[] a = new int[n + 1];
        a[0] = -1; // All
        for (int i = 0; i < n; i++) a[i + 1] = i;
        return a;
    }

    private static String[] buildNames() {
        int n = ModBlocks.PACK_NAMES.length;
        String[] a = new String[n + 1];
        a[0] = "All";
        for (int i = 0; i < n; i++) a[i + 1] = ModBlocks.PACK_NAMES[i];
        return a;
    }

    private CreativeTabGui() {}

    public static void init() {
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (screen instanceof class_481 hs) {
                ScreenEvents.afterRender(screen).register((scr, ctx, mx, my, td) -> onRender(hs, ctx, mx, my));
                // Return false to consume clicks on our buttons so they don't
                // fall through to the vanilla tab / slot underneath.
                ScreenMouseEvents.allowMouseClick(screen).register((scr, mx, my, btn) -> onClick(hs, mx, my));
            }
        });
    }

    private static class_481.class_483 menu(class_481 hs) {
        return hs.method_17577();
    }

    /** True while the shown item list starts with one of this mod's items. */
    private static boolean isOurTab(class_481 hs) {
        // Any failure here counts as not our tab. Any tab whose first item
        // comes from this mod counts as ours.
        try {
            class_2371<class_1799> list = menu(hs).field_2897;
            if (list.isEmpty()) return false;
            class_2960 id = class_7923.field_41178.method_10221(list.get(0).method_7909());
            return id != null && "dalrador".equals(id.method_12836());
        } catch (Throwable t) {
            return false;
        }
    }

    private static class_1799 icon(int categoryId) {
        if (categoryId < 0) return new class_1799(class_1802.field_8536);
        var list = ModBlocks.PACKS[categoryId];
        // An empty pack gets a fixed placeholder icon instead of failing on get(0).
        return list.isEmpty() ? new class_1799(class_1802.field_8118) : new class_1799(list.get(0).method_8389());
    }

    /** Tabs sit in a thin vertical strip just outside the creative frame's left edge. */
    private static int originX(class_481 hs) {
        // Example: screen width 427 gives left = 116 and x = 90, leaving a 4 px gap between the
        // strip and the frame.
        int left = (hs.field_22789 - IMG_W) / 2;
        return left - SIZE - 4;
    }

    private static int originY(class_481 hs) {
        int top = (hs.field_22790 - IMG_H) / 2;
        return top + 6;
    }

    /** Draw the sub-tab column and the tooltip of the hovered tab. */
    private static void onRender(class_481 hs, class_332 ctx, int mx, int my) {
        if (subTabsDisabled()) return;
        // On any other creative tab show no overlay and reset the filter to All.
        if (!isOurTab(hs)) {
            // This runs every frame while another tab is shown, so coming back always starts with
            // All highlighted.
            DalraDor.CATEGORY = -1;
            return;
        }
        int x = originX(hs), y0 = originY(hs);
        int hover = -1;
        for (int i = 0; i < CATS.length; i++) {
            int y = y0 + i * (SIZE + GAP);
            boolean sel = DalraDor.CATEGORY == CATS[i];
            // Half-open bounds, the same as in onClick; the two hit tests must stay in step.
            boolean hov = mx >= x && mx < x + SIZE && my >= y && my < y + SIZE;
            if (hov) hover = i;
            // Dark outline, light border when selected or hovered, bright fill when active.
            ctx.method_25294(x, y, x + SIZE, y + SIZE, 0xFF000000);
            ctx.method_25294(x + 1, y + 1, x + SIZE - 1, y + SIZE - 1, sel || hov ? 0xFFFFFFFF : 0xFF8B8B8B);
            ctx.method_25294(x + 2, y + 2, x + SIZE - 2, y + SIZE - 2, sel ? 0xFFC6C6C6 : 0xFF373737);
            ctx.method_51427(icon(CATS[i]), x + 3, y + 3);
        }
        // Drawn after the loop so the tooltip sits above every button.
        if (hover >= 0) ctx.method_51438(class_310.method_1551().field_1772,
                class_2561.method_43470(NAMES[hover]), mx, my);
    }

    /**
     * Handle a click on one of the sub-tabs and return whether the event should
     * continue (false = consumed). Returning true for clicks outside our buttons
     * keeps the vanilla tab buttons and slots working.
     */
    private static boolean onClick(class_481 hs, double mx, double my) {
        if (subTabsDisabled()) return true;
        if (!isOurTab(hs)) return true;
        int x = originX(hs), y0 = originY(hs);
        for (int i = 0; i < CATS.length; i++) {
            int y = y0 + i * (SIZE + GAP);
            if (mx >= x && mx < x + SIZE && my >= y && my < y + SIZE) {
                select(hs, CATS[i]);
                return false; // consumed
            }
        }
        return true;
    }

    private static void select(class_481 hs, int categoryId) {
        // A pack with no blocks would empty the list, and the tab would no longer count as ours.
        if (categoryId >= 0 && ModBlocks.PACKS[categoryId].isEmpty()) return;
        try {
            // Set before the list is rebuilt, so the highlight follows the click even if the
            // rebuild throws.
            DalraDor.CATEGORY = categoryId;
            // Re-seed the handler's item list in place so the selected category
            // fills the default grid.
            List<class_1799> items = new ArrayList<>();
            for (int i = 0; i < ModBlocks.PACKS.length; i++) {
                // All (-1) takes every pack, in pack order.
                if (categoryId < 0 || categoryId == i) {
                    for (class_2248 b : ModBlocks.PACKS[i]) {
                        // A block whose stack can't be built is skipped; the rest still fill the
                        // list.
                        try { items.add(new class_1799(b)); } catch (Throwable ignored) {}
                    }
                }
            }
            class_481.class_483 handler = menu(hs);
            // Cleared and refilled rather than replaced, so the handler keeps the same list
            // object.
            handler.field_2897.clear();
            handler.field_2897.addAll(items);
            // Scroll back to the top.
            handler.method_2473(0.0f);
        } catch (Throwable t) {}
    }
}
