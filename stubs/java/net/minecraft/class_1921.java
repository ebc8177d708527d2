// Stand-in for Minecraft's RenderLayer (class_1921), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A named render layer; only the ones the mod asks for exist. */
public final class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout");
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");

    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    /** getCutout. */
    public static class_1921 method_23581() {
        return CUTOUT;
    }

    /** getTranslucent. */
    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    @Override
    public String toString() {
        return name;
    }
}
