/*
 * Reads each folder or .zip in the resourcepacks directory in case-insensitive name order, keeping
 * only files under the CIT and texture prefixes. Each pack with CIT files is matched against the
 * manifest's fingerprints. A pack with a unique, not-yet-taken key is stored in byPack, while
 * unmatched, tied or duplicate packs are demoted and contribute only textures. Textures from all
 * packs merge into mcTextures first-wins, in three passes: pure texture packs, then demoted packs,
 * then classified packs, so classified packs only fill gaps. Finally the default key's files are
 * mirrored into the top-level maps.
 */
package com.dalrador.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 扫描 resourcepacks 下的 CIT 包（文件夹 或 .zip）：收集
 * {@code assets/minecraft/optifine/cit/} 与 {@code assets/minecraft/textures/} 下的文件，
 * 按指纹把 CIT 包归属到 manifest 中的包 key。
 */
public final class CitScanner {

    /** 每个受支持包的原始 cit + 纹理文件。 */
    public static final class PackFiles {
        public final Map<String, byte[]> citFiles = new LinkedHashMap<>();   // "sub/name" -> bytes
        /**
         * Keyed by bare file name, with no directories and no .properties suffix. When two
         * subdirectories hold the same name, the first in the pack's insertion order wins.
         */
        public final Map<String, String> propsByName = new LinkedHashMap<>(); // name -> 属性文本
        public final Map<String, byte[]> texFiles = new LinkedHashMap<>();    // "block/xxx.png" -> bytes
    }

    public static final class Result {
        public final Map<String, byte[]> citFiles = new LinkedHashMap<>();   // "mizuno" 包的 CIT 文件
        public final Map<String, byte[]> mcTextures = new LinkedHashMap<>(); // 所有包的 textures/** 合并（首胜）
        public final Map<String, String> propsByName = new LinkedHashMap<>(); // "mizuno" 包的属性
        /** 包 key -> 各包原始数据。 */
        public final Map<String, PackFiles> byPack = new LinkedHashMap<>();
    }

    private CitScanner() {
    }

    /** CIT 与纹理文件所在的目录前缀。 */
    private static final String CIT_DIR = "assets/minecraft/optifine/cit/";
    private static final String TEX_DIR = "assets/minecraft/textures/";

    /** 读取到的单个资源包：CIT 文件与纹理文件。 */
    private static final class PackData {
        final String name;
        final Map<String, byte[]> cit = new LinkedHashMap<>(); // key = 去掉 CIT_DIR 前缀
        final Map<String, byte[]> tex = new LinkedHashMap<>(); // key = 去掉 TEX_DIR 前缀

        PackData(String name) {
            this.name = name;
        }

        boolean hasCit() {
            return !cit.isEmpty();
        }
    }

    /**
     * Delegates with a null manifest; the classification rule on the two-argument form applies.
     */
    public static Result scan(Path resourcepacksDir) {
        return scan(resourcepacksDir, null);
    }

    /** mf 为 null 或不含包定义 → 每个 CIT 包都归为 "mizuno"（只有第一个生效）；否则逐包指纹分发。 */
    public static Result scan(Path resourcepacksDir, Manifest mf) {
        Result out = new Result();
        List<PackData> packs = new ArrayList<>();

        // A missing or non-directory path yields an empty Result rather than an exception, which
        // bootstrap then treats as no packs found.
        if (resourcepacksDir == null || !Files.isDirectory(resourcepacksDir)) {
            Log.warn("resourcepacks directory not found: " + resourcepacksDir);
            return out;
        }

        List<Path> candidates = new ArrayList<>();
        try (Stream<Path> list = Files.list(resourcepacksDir)) {
            // The listing is collected fully inside try-with-resources, so the directory stream is
            // closed before any pack is read.
            candidates.addAll(list.toList());
        } catch (IOException e) {
            Log.warn("cannot list resourcepacks: " + e);
            return out;
        }
        // Sorting by lower-cased file name makes first-wins merging and duplicate handling
        // independent of listing order, e.g. a.zip is processed before a folder named B.
        candidates.sort(Comparator.comparing(candidate -> candidate.getFileName().toString().toLowerCase(Locale.ROOT)));

        // 读取所有候选包（文件夹 / .zip），保留各自数据
        for (Path p : candidates) {
            try {
                PackData pd = null;
                // Folders are checked first. Other files count only with a .zip suffix in any
                // case, and anything else is ignored.
                if (Files.isDirectory(p)) {
                    pd = readFolder(p);
                } else if (p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".zip")) {
                    pd = readZip(p);
                }
                // Packs with neither CIT nor texture entries are dropped without a log line.
                if (pd != null && (pd.hasCit() || !pd.tex.isEmpty())) {
                    packs.add(pd);
                    Log.info("found pack " + pd.name
                            + " (cit entries: " + pd.cit.size() + ", minecraft textures: " + pd.tex.size() + ")");
                }
            } catch (Exception e) {
                // Any exception, such as an unreadable zip, skips just that pack, and scanning
                // continues with the next one.
                Log.warn("failed reading pack " + p.getFileName() + ": " + e);
            }
        }

        // 逐 CIT 包指纹分发；纯纹理包不参与指纹，仅加入 mcTextures；多 CIT 包互斥（首胜 + 重复警告）
        List<PackData> textureOnly = new ArrayList<>();
        for (PackData pd : packs) {
            if (!pd.hasCit()) continue; // 纯纹理包在下面并入
            String key = classify(pd, mf);
            if (key == null) {
                textureOnly.add(pd);
                continue; // 未匹配 → 降级为纹理底
            }
            // Only the first pack per key, in name order, is kept. For example, two packs both
            // classified under one key leave the second as a texture-only contributor.
            if (out.byPack.containsKey(key)) {
                Log.warn("pack " + pd.name + " ignored: a '" + key + "' pack is already installed");
                textureOnly.add(pd); // 重复包降级为纹理底，不抛错
                continue;
            }
            PackFiles pf = new PackFiles();
            pf.citFiles.putAll(pd.cit);
            pf.texFiles.putAll(pd.tex);
            // Builds the same name-to-text map as classify's basenames, decoding bytes as UTF-8.
            // For example, sub/foo.properties is stored under foo.
            for (Map.Entry<String, byte[]> e : pd.cit.entrySet()) {
                String path = e.getKey();
                if (!path.endsWith(".properties")) continue;
                String base = path.substring(path.lastIndexOf('/') + 1);
                base = base.substring(0, base.length() - ".properties".length());
                pf.propsByName.putIfAbsent(base, new String(e.getValue(), StandardCharsets.UTF_8));
            }
            out.byPack.put(key, pf);
            Log.info("pack " + pd.name + " classified as '" + key + "'"
                    + " (cit entries: " + pf.citFiles.size() + ", " + pf.propsByName.size() + " properties)");
        }
        // 非 CIT 包的纹理并入 mcTextures（首胜）
        for (PackData pd : packs) {
            if (pd.hasCit()) continue;
            for (Map.Entry<String, byte[]> e : pd.tex.entrySet()) {
                out.mcTextures.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        // 未匹配/重复降级的 CIT 包：其纹理同样并入
        for (PackData pd : textureOnly) {
            for (Map.Entry<String, byte[]> e : pd.tex.entrySet()) {
                out.mcTextures.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        // 已归属包的纹理最后并入（不覆盖已有条目）
        for (PackFiles pf : out.byPack.values()) {
            for (Map.Entry<String, byte[]> e : pf.texFiles.entrySet()) {
                out.mcTextures.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        // "mizuno" 包的 CIT 文件与属性同时放入顶层 citFiles / propsByName
        PackFiles mizuno = out.byPack.get("mizuno");
        if (mizuno != null) {
            out.citFiles.putAll(mizuno.citFiles);
            out.propsByName.putAll(mizuno.propsByName);
        }
        Log.info("scan complete: " + packs.size() + " pack(s), classified: " + out.byPack.keySet()
                + ", " + out.mcTextures.size() + " minecraft textures");
        return out;
    }

    /*
     * 把一个 CIT 包归属到唯一 manifest 包 key：取其 CIT basename 与各 {@link Manifest.PackDef#fingerprint}
     * 成员交集最大者；命中数不足或并列时返回 null（调用端降级为纹理包 + WARN）。
     */
    /** 包被判定为受支持 CIT 包所需的最少指纹命中数。 */
    private static final int MIN_FINGERPRINT_SCORE = 3;

    private static String classify(PackData pd, Manifest mf) {
        if (mf == null || mf.packs.isEmpty()) return "mizuno";
        // Only .properties entries count, reduced to bare names so fingerprints match regardless
        // of subdirectory. A set means the same name in two folders scores once.
        Set<String> basenames = new HashSet<>();
        for (String path : pd.cit.keySet()) {
            if (!path.endsWith(".properties")) continue;
            String base = path.substring(path.lastIndexOf('/') + 1);
            basenames.add(base.substring(0, base.length() - ".properties".length()));
        }
        String best = null;
        int bestScore = 0;
        boolean tie = false;
        // A def ties only when it equals the current best and that best is above zero, and any
        // later strictly higher score clears the tie. For example, scores 4,4 tie; 4,4,5 pick the
        // third key untied; 2,2 are rejected by the score gate before the tie check.
        for (Manifest.PackDef p : mf.packs) {
            int score = 0;
            for (String f : p.fingerprint) if (basenames.contains(f)) score++;
            if (score > bestScore) { best = p.key; bestScore = score; tie = false; }
            else if (score == bestScore && score > 0) tie = true;
        }
        // 门禁：命中数过低 → 不当作受支持的家具包
        if (bestScore < MIN_FINGERPRINT_SCORE) {
            Log.warn("CIT pack " + pd.name + " matches no supported pack fingerprint (best score " + bestScore
                    + ") - demoted to texture-only base pack");
            return null;
        }
        if (tie) {
            Log.warn("CIT pack " + pd.name + " matches multiple pack fingerprints equally (score " + bestScore
                    + ") - demoted to texture-only base pack");
            return null;
        }
        return best;
    }

    /** 从 zip 读取 CIT_DIR 与 TEX_DIR 下的全部文件。 */
    private static PackData readZip(Path zip) throws IOException {
        PackData pd = new PackData(zip.getFileName().toString());
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            // Entries are listed first, then each entry's stream is opened and closed around its
            // read. Directory entries and paths outside the two prefixes are skipped.
            for (ZipEntry e : zf.stream().toList()) {
                if (e.isDirectory()) continue;
                String rel = normalize(e.getName());
                if (rel == null) continue;
                try (InputStream in = zf.getInputStream(e)) {
                    store(pd, rel, readAll(in));
                }
            }
        }
        return pd;
    }

    /** 从文件夹读取（布局同 zip）。 */
    private static PackData readFolder(Path dir) throws IOException {
        PackData pd = new PackData(dir.getFileName().toString());
        if (!Files.isDirectory(dir.resolve("assets")) && !Files.isDirectory(dir)) return pd;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.toList()) {
                if (Files.isDirectory(p)) continue;
                // The relative path is converted to forward slashes so normalize sees the same
                // form as zip entry names.
                String rel = normalize(dir.relativize(p).toString().replace('\\', '/'));
                if (rel == null) continue;
                store(pd, rel, Files.readAllBytes(p));
            }
        }
        return pd;
    }

    /** 返回从 {@code assets/minecraft/} 起的路径，仅当其位于 CIT_DIR 或 TEX_DIR 下；否则 null。 */
    private static String normalize(String name) {
        // zip entry 可能带顶层目录前缀，定位命名空间根。
        int idx = name.indexOf("assets/minecraft/");
        if (idx < 0) return null;
        // Cuts at the first occurrence, e.g. top/assets/minecraft/textures/block/x.png becomes
        // assets/minecraft/textures/block/x.png.
        String rel = name.substring(idx);
        if (rel.startsWith(CIT_DIR) || rel.startsWith(TEX_DIR)) return rel;
        return null;
    }

    /** 按目录归类：CIT 条目剥掉 CIT_DIR 前缀进 cit；纹理条目剥掉 TEX_DIR 前缀进 tex（首胜）。 */
    private static void store(PackData pd, String rel, byte[] data) {
        if (rel.startsWith(CIT_DIR)) {
            pd.cit.putIfAbsent(rel.substring(CIT_DIR.length()), data);
        } else if (rel.startsWith(TEX_DIR)) {
            pd.tex.putIfAbsent(rel.substring(TEX_DIR.length()), data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
