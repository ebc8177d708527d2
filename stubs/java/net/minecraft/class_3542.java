// Stand-in for Minecraft's StringIdentifiable (class_3542), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public interface class_3542 {
    /** asString: the lower-case name used in block state property values. */
    String method_15434();
}
