/*
 * Serves the in-memory generated files as a built-in resource pack. asPack builds the pack entry
 * with a fixed id and title, a factory that creates instances sharing the given map, and metadata;
 * the pack-repository hook hands that entry to the repository. Each instance answers lookups from
 * the map only for the resource type its methods check and for the dalrador namespace, using a map
 * key directly as the path within that namespace. The root pack.mcmeta comes from a constant built
 * here, so the map needs no such entry.
 */
package com.dalrador.runtime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3270;
import net.minecraft.class_3281;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_7367;
import net.minecraft.class_7699;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

/**
 * 生成包：把运行时转换产出的内存资源
 * （{@link CitFurniture#generatedFiles()} 的 虚拟路径→字节）以内置资源包形式提供。
 * pack.mcmeta 由本类合成。
 *
 * <p>对外身份为 {@value #ID} / {@code "Mizuno Deco (generated)"}。
 */
public final class GeneratedPack implements class_3262 {

    public static final String ID = "dalrador_generated";

    /**
     * Built once and shared. Each request wraps it in a new stream, so readers never share a read
     * position.
     */
    private static final byte[] PACK_MCMETA =
            "{\"pack\":{\"pack_format\":34,\"description\":\"Mizuno Deco (generated)\"}}"
                    .getBytes(StandardCharsets.UTF_8);

    private final class_9224 location;
    /**
     * Held by reference, so every instance created by asPack's factory sees the same map.
     */
    private final Map<String, byte[]> files;

    public GeneratedPack(class_9224 location, Map<String, byte[]> files) {
        this.location = location;
        this.files = files;
    }

    /**
     * 把生成文件包装成可加入包仓库的资源包。
     */
    public static class_3288 asPack(Map<String, byte[]> files) {
        class_9224 info = new class_9224(
                ID,
                class_2561.method_43470("Mizuno Deco (generated)"),
                class_5352.field_25348,
                Optional.empty());

        // 两个工厂方法都返回共享同一份 files 的新实例。
        class_3288.class_7680 supplier = new class_3288.class_7680() {
            @Override
            public class_3262 method_52424(class_9224 loc) {
                return new GeneratedPack(loc, files);
            }

            @Override
            public class_3262 method_52425(class_9224 loc, class_3288.class_7679 meta) {
                return new GeneratedPack(loc, files);
            }
        };

        // 包元数据：描述、兼容性、特性集、无 overlay。
        class_3288.class_7679 meta = new class_3288.class_7679(
                class_2561.method_43470("Furniture generated from your installed CIT pack"),
                class_3281.field_14224,
                class_7699.method_45397(),
                List.of());

        // 必选且固定位置的包。
        return new class_3288(info, supplier, meta,
                new class_9225(true, class_3288.class_3289.field_14280, true));
    }

    // ---------- class_3262 ----------

    @Override
    public class_7367<InputStream> method_14410(String... path) {
        // Only the exact single-segment path pack.mcmeta is served at the root. Any other root
        // file returns null, i.e. absent.
        if (path.length == 1 && "pack.mcmeta".equals(path[0])) {
            return () -> new ByteArrayInputStream(PACK_MCMETA);
        }
        return null;
    }

    /**
     * 只提供 dalrador 命名空间下的客户端资源。
     */
    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        // The map key is the id's path as it stands, e.g. key models/item/x.json answers
        // dalrador:models/item/x.json. A missing key, another namespace or another type returns
        // null.
        if (type == class_3264.field_14188 && "dalrador".equals(id.method_12836())) {
            byte[] data = files.get(id.method_12832());
            return data == null ? null : () -> new ByteArrayInputStream(data);
        }
        return null;
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix,
                             class_3262.class_7664 out) {
        if (type != class_3264.field_14188 || !"dalrador".equals(namespace)) {
            return;
        }
        // Normalises the prefix to end in a slash so matching stops at directory boundaries. For
        // example, prefix models becomes models/, which matches models/a.json but not
        // modelsx/a.json; an empty prefix matches every key.
        String dirPrefix = prefix.isEmpty()
                ? ""
                : (prefix.endsWith("/") ? prefix : prefix + "/");

        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(dirPrefix)) {
                continue;
            }
            // A null result is skipped with a warning, so one unusable key does not stop the rest
            // of the listing.
            class_2960 rl = class_2960.method_43902("dalrador", key);
            if (rl == null) {
                Log.warn("generated file with invalid resource path skipped: " + key);
                continue;
            }
            // The bytes are captured per entry, so each supplier opens its own stream over its own
            // file.
            byte[] data = e.getValue();
            out.accept(rl, () -> new ByteArrayInputStream(data));
        }
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        // Advertises the dalrador namespace only for the same type that the lookups accept, and no
        // namespaces otherwise.
        return type == class_3264.field_14188 ? Set.of("dalrador") : Set.of();
    }

    @Override
    public <T> T method_14407(class_3270<T> serializer) {
        // 不提供元数据段解析（pack.mcmeta 由本类合成）。
        return null;
    }

    /** 返回构造时传入的 location。 */
    @Override
    public class_9224 method_56926() {
        return location;
    }

    @Override
    public void close() {
        // 无文件句柄需释放。
    }
}
