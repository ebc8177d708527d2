// Stand-in for Minecraft's Clearable (class_3829), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public interface class_3829 {
    /** clear */
    void method_5448();
}
