// Stand-in for Minecraft's DefaultClientResourcePackProvider (class_1065), not the real thing: offers a near-empty "vanilla" pack.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

/** The vanilla client source. The stand-in has no game assets, so its pack holds only a pack.mcmeta. */
public class class_1065 implements class_3285 {

    public static final String VANILLA_ID = "vanilla";

    private static final byte[] PACK_MCMETA =
            "{\"pack\":{\"pack_format\":34,\"description\":\"Stand-in vanilla resources (empty)\"}}"
                    .getBytes(StandardCharsets.UTF_8);

    @Override
    public void method_14453(Consumer<class_3288> consumer) {
        class_9224 info = new class_9224(VANILLA_ID, class_2561.method_43470("Default"),
                class_5352.field_25348, Optional.empty());
        class_3288.class_7679 meta = new class_3288.class_7679(class_2561.method_43470("The default look"),
                class_3281.field_14224, class_7699.method_45397(), List.of());
        class_3288.class_7680 factory = new class_3288.class_7680() {
            @Override
            public class_3262 method_52424(class_9224 loc) {
                return new VanillaPack(loc);
            }

            @Override
            public class_3262 method_52425(class_9224 loc, class_3288.class_7679 metadata) {
                return new VanillaPack(loc);
            }
        };
        consumer.accept(new class_3288(info, factory, meta,
                new class_9225(true, class_3288.class_3289.BOTTOM, true)));
    }

    private record VanillaPack(class_9224 info) implements class_3262 {

        @Override
        public class_7367<InputStream> method_14410(String... segments) {
            if (segments.length == 1 && "pack.mcmeta".equals(segments[0])) {
                return () -> new ByteArrayInputStream(PACK_MCMETA);
            }
            return null;
        }

        /**
         * Every resource lookup gives null in this stub, and method_14406 gives no namespaces,
         * unlike Minecraft's vanilla pack, which serves the game's assets under the minecraft
         * namespace.
         */
        @Override
        public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
            return null;
        }

        @Override
        public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 consumer) {
        }

        @Override
        public Set<String> method_14406(class_3264 type) {
            return Set.of();
        }

        /**
         * Metadata reads always give null in this stub, whereas Minecraft's vanilla pack answers
         * with the metadata it holds.
         */
        @Override
        public <T> T method_14407(class_3270<T> reader) {
            return null;
        }

        @Override
        public class_9224 method_56926() {
            return info;
        }

        @Override
        public void close() {
        }
    }
}
