// Stand-in for Minecraft's ItemConvertible (class_1935), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public interface class_1935 {
    /** asItem */
    class_1792 method_8389();
}
