// Stand-in for Minecraft's ResourcePackProfile (class_3288), not the real thing: only what the mod and the stand-in client use, plainly done.
package net.minecraft;

import java.util.List;

/** A pack the repository offers: who it is, how to open it, its metadata and its place in the list. */
public class class_3288 {

    private final class_9224 info;
    private final class_7680 packFactory;
    private final class_7679 metadata;
    private final class_9225 position;

    public class_3288(class_9224 info, class_7680 packFactory, class_7679 metadata, class_9225 position) {
        this.info = info;
        this.packFactory = packFactory;
        this.metadata = metadata;
        this.position = position;
    }

    /** createResourcePack: opens the pack through its factory. */
    public class_3262 method_14458() {
        return packFactory.method_52425(info, metadata);
    }

    public String getId() {
        return info.id();
    }

    public class_9224 getInfo() {
        return info;
    }

    public class_9225 getPosition() {
        return position;
    }

    /** InsertionPosition */
    public enum class_3289 {
        /** TOP */
        field_14280,
        BOTTOM
    }

    /** Metadata: (description, compatibility, requestedFeatures, overlays). */
    public record class_7679(class_2561 description, class_3281 compatibility, class_7699 requestedFeatures,
                             List<String> overlays) {
    }

    /** PackFactory */
    public interface class_7680 {
        /** open */
        class_3262 method_52424(class_9224 info);

        /** openWithOverlays */
        class_3262 method_52425(class_9224 info, class_7679 metadata);
    }
}
