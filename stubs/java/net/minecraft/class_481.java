// Stand-in for Minecraft's CreativeInventoryScreen (class_481), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The creative inventory: a screen over a handler whose item list is the grid of the selected tab. */
public class class_481 extends class_437 implements class_3936<class_481.class_483> {
    private final class_483 handler = new class_483();

    public class_481() {}

    /** Plumbing: the player picks {@code tab}; the grid shows its stacks from the top. */
    public void selectTab(class_1761 tab) {
        handler.field_2897.clear();
        handler.field_2897.addAll(tab.getDisplayStacks());
        handler.method_2473(0f);
    }

    /** getScreenHandler. */
    @Override
    public class_483 method_17577() {
        return handler;
    }

    /** Stand-in of CreativeScreenHandler: the item grid's list and its scroll position. */
    public static class class_483 extends class_1703 {
        /** itemList: the stacks the grid shows, in order; refilled when a tab is selected. */
        public final class_2371<class_1799> field_2897 = class_2371.method_10211();
        private float scrollPosition;

        public class_483() {
            super(0);
        }

        /** scrollItems: 0 shows the first rows, 1 the last ones. */
        public void method_2473(float position) {
            scrollPosition = Math.max(0f, Math.min(1f, position));
        }

        /** Plumbing: where the grid is scrolled to, from 0 (top) to 1 (bottom). */
        public float getScrollPosition() {
            return scrollPosition;
        }
    }
}
