// Stand-in for Minecraft's DrawContext (class_332), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing; keeps what it was asked to draw, in public lists, so tests can read it back. */
public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record ItemIcon(class_1799 stack, int x, int y) {}

    public record Tooltip(class_327 textRenderer, class_2561 text, int x, int y) {}

    /** Plumbing: rectangles filled, oldest first. */
    public final List<Fill> fills = new ArrayList<>();
    /** Plumbing: item icons drawn (copies of the stacks), oldest first. */
    public final List<ItemIcon> items = new ArrayList<>();
    /** Plumbing: tooltips drawn, oldest first. */
    public final List<Tooltip> tooltips = new ArrayList<>();

    /** fill(x1, y1, x2, y2, argb). */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /** drawItem(stack, x, y). */
    public void method_51427(class_1799 stack, int x, int y) {
        items.add(new ItemIcon(stack.method_7972(), x, y));
    }

    /** drawTooltip(textRenderer, text, x, y). */
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        tooltips.add(new Tooltip(textRenderer, text, x, y));
    }
}
