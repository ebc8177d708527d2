/*
 * Loads the resource-pack build manifest JSON from the classpath and exposes it in two forms.
 * Packs, blocks, model jobs, several id sets and the tabletop woods are parsed into public mutable
 * fields. The remaining sections are read on demand from the retained raw root. Instances come
 * only from load, since the constructor is private. BlockDef.pack indexes into packs, and byId
 * maps each block id to its definition.
 */
package com.dalrador.runtime;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The resource-pack build manifest, loaded at runtime from
 * {@code /dalrador_manifest.json}.
 */
public final class Manifest {

    /**
     * Every field is read from the pack entry in load, so a pack missing any of them fails the
     * whole load.
     */
    public static final class PackDef {
        public String key, prefix, style, tab;
        public boolean special;
        public final List<String> fingerprint = new ArrayList<>();
    }

    /**
     * Every field except pack must be present in the block entry. pack is an index into
     * Manifest.packs and defaults to 0.
     */
    public static final class BlockDef {
        public String id, kind;
        public boolean solid, sit;
        public int mode, light, multi, frame, rack, toggle, pack;
    }

    /**
     * out, prop and src are required. When absent, type and pack keep "main" and "mizuno", the
     * flags read as false and the numbers as zero.
     */
    public static final class ModelJob {
        public String out, prop, src, type = "main", pack = "mizuno";
        public boolean synth, xrot, bury, leavesBack, frame, tradesign;
        public int mode, segs;
        public double exDx, exDy, exDz;
    }

    public final List<PackDef> packs = new ArrayList<>();
    public final List<BlockDef> blocks = new ArrayList<>();
    public final List<ModelJob> modelJobs = new ArrayList<>();

    /**
     * These accessors read raw on every call and return null when the section is absent. A section
     * of another JSON type makes Gson's cast throw.
     */
    public JsonObject sofaFamilies() { return raw.getAsJsonObject("sofaFamilies"); }

    public JsonObject tableFamilies() { return raw.getAsJsonObject("tableFamilies"); }

    public JsonObject towels() { return raw.getAsJsonObject("towels"); }

    public JsonObject wideFootprints() { return raw.getAsJsonObject("wideFootprints"); }

    public JsonObject wideBoxes() { return raw.getAsJsonObject("wideBoxes"); }

    public JsonObject trestleFamilies() { return raw.getAsJsonObject("trestleFamilies"); }

    public JsonArray clothOverlayIds() { return raw.getAsJsonArray("clothOverlayIds"); }

    public JsonObject potFamilies() { return raw.getAsJsonObject("potFamilies"); }

    public JsonObject lampMountFix() { return raw.getAsJsonObject("lampMountFix"); }

    public JsonObject overlayIds() { return raw.getAsJsonObject("overlayIds"); }

    public JsonObject signOverlayItems() { return raw.getAsJsonObject("signOverlayItems"); }

    public JsonObject waterCavity() { return raw.getAsJsonObject("waterCavity"); }

    public JsonObject itemRenames() { return raw.getAsJsonObject("itemRenames"); }

    public JsonObject stackPairs() { return raw.getAsJsonObject("stackPairs"); }

    public JsonObject shelfSlots() { return raw.getAsJsonObject("shelfSlots"); }

    public JsonArray fruitWallSynth() { return raw.getAsJsonArray("fruitWallSynth"); }

    public JsonArray tpSideIds() { return raw.getAsJsonArray("tpSideIds"); }

    /**
     * Filled from the arrays of the same names. An absent array leaves the set empty, and
     * duplicate ids collapse.
     */
    public final Set<String> lampBases = new HashSet<>();
    public final Set<String> bedIds = new HashSet<>();
    public final Set<String> mirrorIds = new HashSet<>();
    public final Set<String> tradesignIds = new HashSet<>();
    public final Set<String> removedIds = new HashSet<>();
    public final Set<String> waterIds = new HashSet<>();
    public final Set<String> storageIds = new HashSet<>();
    public final List<String> tabletopWoods = new ArrayList<>();
    /**
     * Filled alongside blocks. If two blocks share an id, the later definition wins here, while
     * both stay in blocks.
     */
    public final Map<String, BlockDef> byId = new HashMap<>();

    /**
     * Parsed root, set in load and kept so the section accessors can reach sections not mapped to
     * fields.
     */
    public JsonObject raw;

    /**
     * Each call reads and parses the resource again and returns a new instance. Any failure is
     * rethrown as a RuntimeException wrapping the cause: the missing resource, a missing required
     * key or a wrong type. The stream is closed either way.
     */
    public static Manifest load() {
        try (InputStream in = Manifest.class.getResourceAsStream("/dalrador_manifest.json")) {
            if (in == null) throw new IllegalStateException("dalrador_manifest.json missing from jar");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Manifest m = new Manifest();
            m.raw = root;

            // packs is optional, but blocks, modelJobs and tabletopWoods are not: a missing array
            // there makes the loop throw.
            if (root.has("packs")) {
                for (JsonElement je : root.getAsJsonArray("packs")) {
                    JsonObject o = je.getAsJsonObject();
                    PackDef p = new PackDef();
                    p.key = o.get("key").getAsString();
                    p.prefix = o.get("prefix").getAsString();
                    p.style = o.get("style").getAsString();
                    p.tab = o.get("tab").getAsString();
                    p.special = o.get("special").getAsBoolean();
                    for (JsonElement f : o.getAsJsonArray("fingerprint")) p.fingerprint.add(f.getAsString());
                    m.packs.add(p);
                }
            }

            for (JsonElement je : root.getAsJsonArray("blocks")) {
                JsonObject o = je.getAsJsonObject();
                BlockDef b = new BlockDef();
                b.id = o.get("id").getAsString();
                b.kind = o.get("kind").getAsString();
                b.solid = o.get("solid").getAsBoolean();
                b.sit = o.get("sit").getAsBoolean();
                b.mode = o.get("mode").getAsInt();
                b.light = o.get("light").getAsInt();
                b.multi = o.get("multi").getAsInt();
                b.frame = o.get("frame").getAsInt();
                b.rack = o.get("rack").getAsInt();
                b.toggle = o.get("toggle").getAsInt();
                // A missing pack means index 0, the first pack when any are listed.
                b.pack = o.has("pack") ? o.get("pack").getAsInt() : 0;
                m.blocks.add(b);
                m.byId.put(b.id, b);
            }

            for (JsonElement je : root.getAsJsonArray("modelJobs")) {
                JsonObject o = je.getAsJsonObject();
                ModelJob j = new ModelJob();
                j.out = o.get("out").getAsString();
                j.prop = o.get("prop").getAsString();
                j.src = o.get("src").getAsString();
                if (o.has("type")) j.type = o.get("type").getAsString();
                if (o.has("pack")) j.pack = o.get("pack").getAsString();
                j.synth = opt(o, "synth");
                j.xrot = opt(o, "xrot");
                j.bury = opt(o, "bury");
                j.leavesBack = opt(o, "leavesBack");
                j.frame = opt(o, "frame");
                j.tradesign = opt(o, "tradesign");
                j.mode = o.has("mode") ? o.get("mode").getAsInt() : 0;
                j.segs = o.has("segs") ? o.get("segs").getAsInt() : 0;
                j.exDx = o.has("exDx") ? o.get("exDx").getAsDouble() : 0.0;
                j.exDy = o.has("exDy") ? o.get("exDy").getAsDouble() : 0.0;
                j.exDz = o.has("exDz") ? o.get("exDz").getAsDouble() : 0.0;
                m.modelJobs.add(j);
            }

            fill(m.lampBases, root.getAsJsonArray("lampBases"));
            fill(m.bedIds, root.getAsJsonArray("bedIds"));
            fill(m.mirrorIds, root.getAsJsonArray("mirrorIds"));
            fill(m.tradesignIds, root.getAsJsonArray("tradesignIds"));
            fill(m.removedIds, root.getAsJsonArray("removedIds"));
            fill(m.waterIds, root.getAsJsonArray("waterIds"));
            fill(m.storageIds, root.getAsJsonArray("storageIds"));
            for (JsonElement je : root.getAsJsonArray("tabletopWoods")) m.tabletopWoods.add(je.getAsString());

            return m;
        } catch (Exception e) {
            throw new RuntimeException("failed to load dalrador manifest", e);
        }
    }

    private static void fill(Set<String> out, JsonArray arr) {
        if (arr == null) return;
        for (JsonElement je : arr) out.add(je.getAsString());
    }
    /**
     * Absent keys read as false; present keys must hold a value Gson can read as a boolean.
     */
    private static boolean opt(JsonObject o, String key) { return o.has(key) && o.get(key).getAsBoolean(); }

    private Manifest() {}
}
