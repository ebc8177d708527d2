// Stand-in for Minecraft's InputSupplier (class_7367), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_7367<T> {
    T get() throws IOException;
}
