// Stand-in for Minecraft's RegistryKeys (class_7924), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    /** BLOCK */
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
}
