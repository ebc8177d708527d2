// Stand-in for Minecraft's MapColor (class_3620), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15996 = new class_3620(0x8F7748); // OAK_TAN
    public static final class_3620 field_16008 = new class_3620(0x000000); // CLEAR
    public static final class_3620 field_16004 = new class_3620(0x007C00); // DARK_GREEN
    public static final class_3620 field_15979 = new class_3620(0xD1B1A1); // WHITE_GRAY
    public static final class_3620 field_16005 = new class_3620(0xA7A7A7); // IRON_GRAY

    /** The colour as 0xRRGGBB. */
    public final int color;

    private class_3620(int color) {
        this.color = color;
    }
}
