// Stand-in for Minecraft's ResourcePackSource (class_5352), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public interface class_5352 {

    /** BUILTIN */
    class_5352 field_25348 = () -> "built-in";

    /** Plain label of the source, for the stand-in client's listing. */
    String label();
}
