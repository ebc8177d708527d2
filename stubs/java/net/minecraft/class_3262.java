// Stand-in for Minecraft's ResourcePack (class_3262), not the real thing: only what the mod and the stand-in client use, plainly done.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

public interface class_3262 extends AutoCloseable {

    /** openRoot: a file at the pack's root (e.g. "pack.mcmeta"), or null. */
    class_7367<InputStream> method_14410(String... segments);

    /** open: the resource {@code id} of the given type, or null. */
    class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

    /** findResources: every resource of {@code namespace} under {@code prefix}. */
    void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer);

    /** getNamespaces */
    Set<String> method_14406(class_3264 type);

    /** parseMetadata */
    <T> T method_14407(class_3270<T> reader) throws IOException;

    /** getInfo */
    class_9224 method_56926();

    @Override
    void close();

    /** ResultConsumer: receives each found resource. */
    interface class_7664 extends BiConsumer<class_2960, class_7367<InputStream>> {
    }
}
