// Stand-in for Minecraft's ShapeContext (class_3726), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public interface class_3726 {
    /** absent: a context with no entity behind it. */
    static class_3726 method_16194() {
        return new class_3726() {
        };
    }
}
