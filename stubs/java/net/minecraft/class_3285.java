// Stand-in for Minecraft's ResourcePackProvider (class_3285), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.function.Consumer;

@FunctionalInterface
public interface class_3285 {
    /** register: hand every pack profile this source offers to {@code consumer}. */
    void method_14453(Consumer<class_3288> consumer);
}
