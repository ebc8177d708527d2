// Stand-in for Minecraft's MapColor (class_3620), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15996 = new class_3620(); // OAK_TAN
    public static final class_3620 field_16008 = new class_3620(); // CLEAR
    public static final class_3620 field_16004 = new class_3620(); // DARK_GREEN
    public static final class_3620 field_15979 = new class_3620(); // WHITE_GRAY
    public static final class_3620 field_16005 = new class_3620(); // IRON_GRAY

    private class_3620() {
    }
}
