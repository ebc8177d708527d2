/*
 * Builds block and item models, plus the textures they need, from the per-pack files in a
 * CitScanner result, following the job list and tables in a Manifest. run creates one instance per
 * call. It indexes each pack's model JSON and its translucent textures first. It then converts
 * each job by resolving the parent chain, rewriting texture refs, fixing up elements and display,
 * and storing the result in out.models. Later passes read those stored models to derive more
 * variants. Vanilla refs are then rewritten to embedded copies, and every model is serialized
 * last, so any pass may still change a model until the end.
 */
package com.dalrador.runtime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Runtime block-model synthesis, operating on the ModelOps helpers in memory
 * throughout (bytes in, bytes out).
 *
 * Output is a map of REL-PATH -> BYTES covering every scanned custom texture,
 * every textures/block/bp/ copy, every generated model under models/block/ and
 * models/item/ (table family inventory models), and the basin_water texture.
 */
public final class ModelPipeline {

    /**
     * Output holder. files is what callers consume. models is the working set of block models
     * keyed by id, which serializeModels turns into models/block/<id>.json entries at the end.
     */
    public static final class Result {
        /** rel path (models/block/x.json, textures/...) -> bytes */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** generated block models (raw JSON objects); serialized into files at the end. */
        public final Map<String, JsonObject> models = new LinkedHashMap<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String MODID = "dalrador";
    /**
     * Default item display used when a resolved model chain has no display block. It is static and
     * shared, so every use takes a deepCopy before it is attached or changed.
     */
    private static final JsonObject STD_DISPLAY = JsonParser.parseString("{\"gui\":{\"rotation\":[30,225,0],\"translation\":[0,0,0],\"scale\":[0.625,0.625,0.625]},\n \"ground\":{\"rotation\":[0,0,0],\"translation\":[0,3,0],\"scale\":[0.25,0.25,0.25]},\n \"fixed\":{\"rotation\":[0,0,0],\"translation\":[0,0,0],\"scale\":[0.5,0.5,0.5]},\n \"thirdperson_righthand\":{\"rotation\":[75,45,0],\"translation\":[0,2.5,0],\"scale\":[0.375,0.375,0.375]},\n \"firstperson_righthand\":{\"rotation\":[0,45,0],\"translation\":[0,0,0],\"scale\":[0.4,0.4,0.4]}}\n")
            .getAsJsonObject();

    /**
     * Result of resolving a model through its parent chain: textures and display are merged with
     * child keys winning, and elements come from the nearest model in the chain that defines them.
     */
    private static final class Flat {
        final JsonObject textures = new JsonObject();
        final JsonObject display = new JsonObject();
        /**
         * Stays null when no model in the chain has an elements array, which makes prepare
         * synthesize a flat panel instead.
         */
        JsonArray elements; // null = absent (synth path)
    }

    /**
     * Texture index for texdir-style packs, so a ref can be matched either by its full relative
     * path or by its bare file name.
     */
    private static final class TexIndex {
        final Set<String> relset = new HashSet<>();
        /**
         * When two files share a base name, the first one in the pack's texFiles iteration order
         * is kept.
         */
        final Map<String, String> baseidx = new LinkedHashMap<>(); // basename -> FIRST relpath
    }

    /**
     * Manifest and scan are read-only inputs. Every other field is state built up during run and
     * shared between the passes.
     */
    private final Manifest mf;
    private final CitScanner.Result scan;
    private final Map<String, Manifest.PackDef> packDefs = new LinkedHashMap<>();

    /**
     * Pack key -> model base name (file name without .json) -> parsed JSON, filled by
     * buildRawIndex.
     */
    private final Map<String, Map<String, JsonObject>> rawByPack = new LinkedHashMap<>();
    /**
     * Pack key -> model name -> resolved Flat. A cached Flat is returned as-is to every caller, so
     * its elements array must be deep-copied before it is changed.
     */
    private final Map<String, Map<String, Flat>> cacheByPack = new HashMap<>();
    /**
     * Only texdir-style packs get an entry. rewriteTexTexdir and ensureMangledTexture fall back to
     * vanilla refs or warnings when the entry is absent.
     */
    private final Map<String, TexIndex> texIdx = new HashMap<>();
    /**
     * Sanitized texture names that renderTypeFor compares against the part of a "dalrador:block/"
     * ref after its first slash.
     */
    private final Set<String> translucentNames = new HashSet<>();
    /**
     * Mangled texture names already claimed by copyCustom, so each texture is written at most
     * once.
     */
    private final Set<String> copiedTex = new HashSet<>();
    private final Result out = new Result();
    /**
     * Pack key -> number of jobs skipped because the pack was not scanned, reported once per pack
     * after all jobs have run.
     */
    private final Map<String, Integer> missingPacks = new LinkedHashMap<>();
    /** table family inventory/item models -> generated JSON objects, serialized at the end */
    private final Map<String, JsonObject> tableItemModels = new LinkedHashMap<>();

    /**
     * Pack definitions are keyed by PackDef.key for the style, prefix and special lookups. A later
     * duplicate key replaces an earlier one.
     */
    private ModelPipeline(Manifest mf, CitScanner.Result scan) {
        this.mf = mf;
        this.scan = scan;
        for (Manifest.PackDef p : mf.packs) packDefs.put(p.key, p);
    }

    /**
     * A pack listed in the manifest uses its own special flag. A pack absent from the manifest
     * counts as special only when its key is "mizuno".
     */
    private boolean isSpecial(String packKey) {
        Manifest.PackDef p = packDefs.get(packKey);
        return p != null ? p.special : "mizuno".equals(packKey);
    }

    /**
     * Only packs listed in the manifest with style "texdir" use the texture-directory layout. Any
     * other pack, listed or not, takes the top-level path.
     */
    private boolean isTexdirStyle(String packKey) {
        Manifest.PackDef p = packDefs.get(packKey);
        return p != null && "texdir".equals(p.style);
    }

    /**
     * Step order matters. The indexes must exist before any job runs. Sign overlays, fruit and
     * tp-side variants read models stored by the jobs. lampMountModels reads the _wall models that
     * fruitWallModels writes. embedPass must see every model, and serializeModels must come last
     * because earlier passes change the stored JsonObjects in place.
     */
    public static Result run(Manifest m, CitScanner.Result scan) {
        ModelPipeline p = new ModelPipeline(m, scan);
        p.buildRawIndex();
        p.computeTranslucent();

        int ok = 0, skipped = 0;
        for (Manifest.ModelJob job : m.modelJobs) {
            // A job that throws is logged and counted as skipped. Later jobs and passes still run,
            // and any models the failed job stored before throwing stay in the output.
            try {
                if (p.convertJob(job)) ok++; else skipped++;
            } catch (Exception e) {
                Log.warn("model job " + job.out + " failed: " + e);
                skipped++;
            }
        }
        // one info line per missing pack
        for (Map.Entry<String, Integer> e : p.missingPacks.entrySet())
            Log.info("pack '" + e.getKey() + "' not installed - " + e.getValue() + " model jobs skipped");

        // bulk custom texture copy
        p.bulkCitTextures();
        // Runs after bulkCitTextures because it reads textures/block/water_still.png back out of
        // out.files.
        p.basinWaterTexture();
        // building-sign overlays, derived from converted sign models
        p.signOverlay("oak_sign_0", "oak_sign_overlay_bracket", -4.35);
        // Both overlays use the same -4.35 vertical shift. Each one is skipped with a warning if
        // its source sign job produced no model.
        p.signOverlay("oak_sign_1", "oak_sign_overlay_frame", -4.35);
        // topper-wood table inventory models
        p.tabletopModels();
        // fruit wall variants of converted models
        p.fruitWallModels();
        // ceiling lamp wall mounts
        p.lampMountModels();
        // connecting tables
        p.connectingTables();
        // toilet-paper side holder variants of converted models
        p.tpSideModels();
        // runtime basepack embedding
        p.embedPass();

        // The inventory models in tableItemModels are not counted in the models total logged
        // below.
        p.serializeModels();
        Log.info("model pipeline: " + ok + " jobs converted, " + skipped
                + " skipped, " + p.out.models.size() + " models total");
        return p.out;
    }

    // ------------------------------------------------------------------
    // raw model json index per pack + texture indexes
    // ------------------------------------------------------------------

    private void buildRawIndex() {
        // Each scanned pack gets a raw model map and an empty resolve cache, even if it has no
        // JSON files, so later lookups find an entry.
        for (Map.Entry<String, CitScanner.PackFiles> pe : scan.byPack.entrySet()) {
            String packKey = pe.getKey();
            CitScanner.PackFiles pf = pe.getValue();
            Map<String, JsonObject> raw = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> en : pf.citFiles.entrySet()) {
                String path = en.getKey();
                if (!path.endsWith(".json")) continue;
                // Strips any directory and the ".json" suffix, so "sub/chair.json" becomes
                // "chair". Models in different folders therefore share one namespace per pack.
                String base = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                if (raw.containsKey(base)) continue; // first one wins
                try {
                    JsonObject d = JsonParser.parseString(
                            new String(en.getValue(), StandardCharsets.UTF_8)).getAsJsonObject();
                    // texture_size is dropped here, so neither the resolved models nor any output
                    // built from them carry it.
                    d.remove("texture_size");
                    raw.put(base, d);
                } catch (Exception e) {
                    // Unparseable or non-object JSON is logged and left out of the map, so a
                    // parent ref to it later resolves as if the model did not exist.
                    Log.warn("JSON FAIL " + packKey + " " + base + ": " + e);
                }
            }
            rawByPack.put(packKey, raw);
            cacheByPack.put(packKey, new HashMap<>());

            if (isTexdirStyle(packKey)) {
                TexIndex ti = new TexIndex();
                for (String path : pf.texFiles.keySet()) {
                    if (!path.endsWith(".png")) continue;
                    // rel keeps the directory part without ".png", for example "wood/plank" for
                    // "wood/plank.png", and its last segment "plank" feeds baseidx.
                    String rel = path.substring(0, path.length() - 4);
                    ti.relset.add(rel);
                    ti.baseidx.putIfAbsent(rel.substring(rel.lastIndexOf('/') + 1), rel);
                }
                texIdx.put(packKey, ti);
            }
        }
    }

    /**
     * Collects the names of all scanned textures with partial alpha, regardless of
     * the job list.
     */
    private void computeTranslucent() {
        // Non-texdir packs are checked only at the top level and their names stored sanitized, as
        // rewriteTex refers to them. Texdir textures are stored under the same mangled name
        // rewriteTexTexdir produces, so renderTypeFor can match either kind.
        for (Map.Entry<String, CitScanner.PackFiles> pe : scan.byPack.entrySet()) {
            // Reads every PNG in every pack regardless of the job list, so the cost grows with
            // pack size rather than with the number of jobs.
            String packKey = pe.getKey();
            CitScanner.PackFiles pf = pe.getValue();
            if (!isTexdirStyle(packKey)) {
                for (Map.Entry<String, byte[]> en : pf.citFiles.entrySet()) {
                    String path = en.getKey();
                    if (path.contains("/") || !path.endsWith(".png")) continue; // top-level only
                    BufferedImage im = ModelOps.readPng(en.getValue());
                    // A name is added when ModelOps.hasPartialAlpha reports true for the decoded
                    // image. The same image under another name is checked on its own.
                    if (ModelOps.hasPartialAlpha(im))
                        translucentNames.add(ModelOps.sanitizeTex(path.substring(0, path.length() - 4)));
                }
            } else {
                // Assumes every texdir pack has a PackDef, which isTexdirStyle already requires,
                // so the lookup is never null here.
                String prefix = packDefs.get(packKey).prefix;
                for (Map.Entry<String, byte[]> en : pf.texFiles.entrySet()) {
                    String path = en.getKey();
                    if (!path.endsWith(".png")) continue;
                    BufferedImage im = ModelOps.readPng(en.getValue());
                    if (ModelOps.hasPartialAlpha(im)) {
                        String rel = path.substring(0, path.length() - 4);
                        // Uses the same prefix + "__"-joined mangling as rewriteTexTexdir, for
                        // example prefix "ab_" and "wood/plank" give
                        // sanitizeTex("ab_wood__plank").
                        translucentNames.add(ModelOps.sanitizeTex(prefix + rel.replace("/", "__")));
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // parent resolution and texture rewriting
    // ------------------------------------------------------------------

    private Flat resolve(String packKey, String name, Set<String> seen) {
        // seen holds the names on the current chain. A model that is already on the chain, or is
        // missing from the pack, yields a fresh empty Flat that is not cached, which ends parent
        // cycles.
        Map<String, JsonObject> raw = rawByPack.getOrDefault(packKey, Map.of());
        Map<String, Flat> cache = cacheByPack.computeIfAbsent(packKey, k -> new HashMap<>());
        Flat cached = cache.get(name);
        if (cached != null) return cached;
        if (seen.contains(name) || !raw.containsKey(name)) return new Flat();
        JsonObject m = raw.get(name);

        Flat base = new Flat();
        // Parent rules: "./x" means the local model x. Refs starting with "item/", "block/" or
        // "builtin/", or carrying a namespace, are vanilla and contribute nothing. Any other ref
        // is reduced to its last path segment, so "models/base.json" looks up "base".
        String p = ModelOps.asStr(m.get("parent"));
        if (p != null) {
            String pn = null;
            if (p.startsWith("./")) pn = p.substring(2);
            else if (p.startsWith("item/") || p.startsWith("block/") || p.startsWith("builtin/")
                    || p.contains(":")) pn = null;
            else pn = p;
            if (pn != null) {
                pn = pn.replace(".json", "");
                pn = pn.substring(pn.lastIndexOf('/') + 1);
            }
            // Each recursive branch gets its own copy of seen plus the current name, so sibling
            // lookups in other calls are not affected by this chain.
            if (pn != null && raw.containsKey(pn) && !seen.contains(pn)) {
                Set<String> s2 = new HashSet<>(seen);
                s2.add(name);
                base = resolve(packKey, pn, s2);
            }
        }
        // Parent entries are copied first and the child's own keys are added after, so a child key
        // replaces the inherited value of the same key.
        Flat r = new Flat();
        for (Map.Entry<String, JsonElement> en : base.textures.entrySet())
            r.textures.add(en.getKey(), en.getValue());
        if (m.has("textures") && m.get("textures").isJsonObject())
            for (Map.Entry<String, JsonElement> en : m.getAsJsonObject("textures").entrySet())
                r.textures.add(en.getKey(), en.getValue());
        for (Map.Entry<String, JsonElement> en : base.display.entrySet())
            r.display.add(en.getKey(), en.getValue());
        if (m.has("display") && m.get("display").isJsonObject())
            for (Map.Entry<String, JsonElement> en : m.getAsJsonObject("display").entrySet())
                r.display.add(en.getKey(), en.getValue());
        // elements is not merged. The child's array replaces the parent's completely, and when
        // neither has one it stays null.
        r.elements = m.has("elements") && m.get("elements").isJsonArray()
                ? m.getAsJsonArray("elements") : base.elements;
        // Only successful resolutions are cached, keyed by name within the pack, so later jobs and
        // towel lookups reuse the same Flat.
        cache.put(name, r);
        return r;
    }

    /**
     * Ref rewriting for top-level packs. "#x" and namespaced refs pass through. "./foo" and a bare
     * "foo" become "dalrador:block/" + sanitizeTex("foo"). A path such as "block/stone" becomes
     * "minecraft:block/stone". Non-string values are returned unchanged.
     */
    private static JsonElement rewriteTex(JsonElement v) {
        String s = ModelOps.asStr(v);
        if (s == null) return v;
        if (s.startsWith("#")) return v;
        if (s.startsWith("./")) return new JsonPrimitive("dalrador:block/" + ModelOps.sanitizeTex(s.substring(2)));
        if (s.contains(":")) return v;
        if (s.contains("/")) return new JsonPrimitive("minecraft:" + s);
        return new JsonPrimitive("dalrador:block/" + ModelOps.sanitizeTex(s));
    }

    /**
     * Ref rewriting for texdir packs. A ref that matches a pack texture, first by full relative
     * path and then by base name, is mangled, copied into the output and pointed at
     * dalrador:block. Anything unmatched becomes a vanilla ref: "stone" gives
     * "minecraft:block/stone" and "item/apple" gives "minecraft:item/apple".
     */
    private JsonElement rewriteTexTexdir(Manifest.PackDef pk, JsonElement v) {
        String s = ModelOps.asStr(v);
        if (s == null) return v;
        if (s.startsWith("#")) return v;
        if (s.contains(":")) return v;
        TexIndex ti = texIdx.get(pk.key);
        String relpath = null;
        if (ti != null) {
            if (ti.relset.contains(s)) relpath = s;
            else relpath = ti.baseidx.get(s.substring(s.lastIndexOf('/') + 1));
        }
        if (relpath != null) {
            String mangled = ModelOps.sanitizeTex(pk.prefix + relpath.replace("/", "__"));
            // Copying happens as a side effect of rewriting, so only textures that some model
            // actually references are emitted for texdir packs.
            copyCustom(pk.key, relpath, mangled);
            return new JsonPrimitive("dalrador:block/" + mangled);
        }
        return new JsonPrimitive(s.contains("/") ? "minecraft:" + s : "minecraft:block/" + s);
    }

    /**
     * Texdir packs rely on a PackDef being present, which isTexdirStyle already checked.
     */
    private JsonElement rewriteTexFor(String packKey, JsonElement v) {
        return isTexdirStyle(packKey) ? rewriteTexTexdir(packDefs.get(packKey), v) : rewriteTex(v);
    }

    /** Copies the pack's .png AND .png.mcmeta once per mangled name. */
    private void copyCustom(String packKey, String relpath, String mangled) {
        // The name is marked as copied before the source is looked up, so a mangled name whose PNG
        // is absent is not retried by later calls.
        if (!copiedTex.add(mangled)) return;
        CitScanner.PackFiles pf = scan.byPack.get(packKey);
        if (pf == null) return;
        byte[] src = pf.texFiles.get(relpath + ".png");
        if (src == null) return;
        out.files.put("textures/block/" + mangled + ".png", src);
        // The .mcmeta sidecar is optional and is copied only when the pack has one next to the
        // PNG.
        byte[] meta = pf.texFiles.get(relpath + ".png.mcmeta");
        if (meta != null) out.files.put("textures/block/" + mangled + ".png.mcmeta", meta);
    }

    /**
     * render_type rule: "translucent" only if some rewritten texture
     * ref's name is in translucentNames.
     */
    private String renderTypeFor(JsonObject textures) {
        // Only refs in the dalrador:block namespace are checked. For "dalrador:block/glass" the
        // name looked up is "glass". The first translucent match returns at once, and cutout is
        // the result otherwise, including for an empty textures object.
        for (Map.Entry<String, JsonElement> en : textures.entrySet()) {
            String v = ModelOps.asStr(en.getValue());
            if (v != null && v.startsWith("dalrador:block/")
                    && translucentNames.contains(v.substring(v.indexOf('/') + 1)))
                return "minecraft:translucent";
        }
        return "minecraft:cutout";
    }

    // ------------------------------------------------------------------
    // job dispatch
    // ------------------------------------------------------------------

    private boolean convertJob(Manifest.ModelJob job) {
        // Jobs for packs absent from the scan are counted per pack rather than logged one by one.
        // The false return counts them as skipped in run.
        CitScanner.PackFiles pf = scan.byPack.get(job.pack);
        if (pf == null) {
            missingPacks.merge(job.pack, 1, Integer::sum);
            return false;
        }
        // Any type other than the three named here, including an empty or unknown type, goes
        // through convertMain.
        switch (job.type) {
            case "sofaPart": return convertSofaPart(job, pf);
            case "screen": return convertScreen(job, pf);
            case "rack": return convertRack(job, pf);
            default: return convertMain(job, pf);
        }
    }

    /** rewritten textures + filtered (or synthesized) elements of a resolved model. */
    private static final class Prep {
        /**
         * Rewritten textures, keyed by the same slot names as the resolved model.
         */
        JsonObject textures;
        JsonArray elements;
        /**
         * True when the resolved chain had no elements and a flat panel was synthesized instead.
         */
        boolean synth;
    }

    /**
     * Builds rewritten textures and a working copy of the elements without changing the cached
     * Flat: textures go into a new object and elements are deep-copied.
     */
    private Prep prepare(String packKey, Flat fl) {
        Prep pr = new Prep();
        JsonObject textures = new JsonObject();
        for (Map.Entry<String, JsonElement> en : fl.textures.entrySet())
            textures.add(en.getKey(), rewriteTexFor(packKey, en.getValue()));

        JsonArray elements;
        if (fl.elements == null) {
            // no elements: flat panel on the first texture found in priority order
            pr.synth = true;
            String prim = null;
            // Priority order for the panel's texture slot. If none of these keys exists, the first
            // key in insertion order is used.
            for (String key : new String[]{"layer0", "0", "1", "texture", "all", "particle"}) {
                if (fl.textures.has(key)) { prim = key; break; }
            }
            if (prim == null && fl.textures.size() > 0)
                prim = fl.textures.keySet().iterator().next();
            // With no textures at all, the whole textures object is replaced by a single "missing"
            // slot, so the panel still has something to reference.
            if (prim == null) {
                textures = new JsonObject();
                textures.addProperty("0", "dalrador:block/missing");
            } else {
                // Takes the already-rewritten value of the chosen slot, so "0" points at a real
                // texture ref and not at the original pack value.
                textures.add("0", textures.get(prim));
            }
            elements = ModelOps.flatPanel("0");
        } else {
            // deepcopy + orphan-free face filter
            elements = fl.elements.deepCopy();
            // Slot names are taken from the unrewritten resolved textures. Keys are the same in
            // both objects, so either set would give the same filter.
            Set<String> tk = new HashSet<>(fl.textures.keySet());
            JsonArray kept = new JsonArray();
            for (JsonElement je : elements) {
                JsonObject e = je.getAsJsonObject();
                JsonObject fcs = e.has("faces") && e.get("faces").isJsonObject()
                        ? e.getAsJsonObject("faces") : null;
                if (fcs != null) {
                    JsonObject nf = new JsonObject();
                    for (Map.Entry<String, JsonElement> fe : fcs.entrySet()) {
                        JsonObject fv = fe.getValue().getAsJsonObject();
                        String tex = ModelOps.asStr(fv.get("texture"));
                        // A face whose "#slot" names a slot that no texture defines is dropped.
                        // Faces with non-# or missing texture values are kept.
                        if (tex != null && tex.startsWith("#") && !tk.contains(tex.substring(1)))
                            continue; // orphan ref to a stripped/missing slot
                        nf.add(fe.getKey(), fe.getValue());
                    }
                    e.add("faces", nf);
                    // Elements that lose all their faces, and elements without a faces object, are
                    // left out of the result.
                    if (nf.size() > 0) kept.add(e);
                }
            }
            elements = kept;
        }
        pr.textures = textures;
        pr.elements = elements;
        return pr;
    }

    // ------------------------------------------------------------------
    // main conversion path
    // ------------------------------------------------------------------

    private boolean convertMain(Manifest.ModelJob job, CitScanner.PackFiles packFiles) {
        // Props lookup is by the job's prop name. "model" is preferred, with "model.1" as the
        // fallback for multi-model property files.
        String propsText = packFiles.propsByName.get(job.prop);
        if (propsText == null) {
            Log.warn("properties " + job.prop + " missing from installed pack - skipping " + job.out);
            return false;
        }
        Map<String, String> d = ModelOps.parseProps(propsText);
        String model = d.get("model") != null ? d.get("model") : d.get("model.1");
        if (model == null) { Log.warn("no model= in " + job.prop + " - skipping " + job.out); return false; }
        // Keeps only the file name: "./models/desk.json" becomes "desk", which matches the
        // base-name keys that buildRawIndex uses.
        String mn = model.substring(model.lastIndexOf('/') + 1).replace(".json", "").replace("./", "");
        Flat fl = resolve(job.pack, mn, new HashSet<>());
        // An empty textures object means the model was missing, cyclic or genuinely texture-less.
        // All three are skipped.
        if (fl.textures.size() == 0) { Log.warn("model " + mn + " unresolved/empty - skipping " + job.out); return false; }

        String bid = job.out;
        int mode = job.mode;
        double exDx = job.exDx, exDy = job.exDy, exDz = job.exDz;
        boolean xrot = job.xrot, bury = job.bury;

        Prep pr = prepare(job.pack, fl);
        JsonObject textures = pr.textures;
        JsonArray elements = pr.elements;
        boolean synth = pr.synth;
        // The pack decides whether a model is synthesized. The manifest flag only triggers a
        // warning on mismatch.
        if (synth != job.synth)
            Log.warn("synth mismatch for " + bid + ": manifest=" + job.synth + " pack=" + synth);

        // Synthesized sprites are built fresh below, so every manifest-driven placement (mode,
        // shifts, x rotation, bury) is cleared for them.
        if (synth) { mode = 0; exDz = 0; exDy = 0; exDx = 0; xrot = false; bury = false; }

        // For these ids, a model whose y extent (bb[4]-bb[1]) is less than its z extent
        // (bb[5]-bb[2]) is stood up with rotateX90Up, then moved so its lowest z is 0.
        if ("hanana".equals(job.pack) && (bid.contains("lantern") || bid.contains("polaroid"))) {
            double[] bb = ModelOps.boundsOf(elements);
            if (bb[4] - bb[1] < bb[5] - bb[2]) {
                ModelOps.rotateX90Up(elements);
                bb = ModelOps.boundsOf(elements);
                ModelOps.shiftElements(elements, 0, 0, -bb[2]);
            }
        }

        if (xrot) ModelOps.rotateX90(elements);
        // Applied after the optional X rotation, so for these maeflowers items the Y turn acts on
        // the already-rotated geometry.
        if ("maeflowers".equals(job.pack) && mode == 4 && (bid.contains("rack") || bid.contains("roll")))
            ModelOps.rotateY180(elements);

        // bx is refreshed after every shift, because later checks in each branch and the rules
        // below read the current extents.
        double[] bx = ModelOps.boundsOf(elements);
        if (mode == 2) {
            // Mode 2 pins the model's top to the block top, for example a top at 12 gives dy = 4.
            // Differences within 0.01 are ignored.
            double dy = 16.0 - bx[4];
            if (Math.abs(dy) > 0.01) { ModelOps.shiftElements(elements, 0, dy, 0); bx = ModelOps.boundsOf(elements); }
        } else if (mode == 3) {
            // Mode 3 moves the model down one block and 7 units toward north, without checking the
            // bounds.
            ModelOps.shiftElements(elements, 0, -16, -7); bx = ModelOps.boundsOf(elements);
        } else {
            boolean mae = "maeflowers".equals(job.pack);
            // Pushes the model back toward the wall. With a min z of 2 this gives -18, clamped to
            // -16. With a min z of -4 it gives -12.
            if (job.leavesBack) exDz = Math.max(-16, -16 - bx[2]);
            if (job.frame) exDx = -16;
            // Non-rod maeflowers curtains hang with their top at 14 and their front at z = 0.
            // These assignments replace any manifest offsets.
            if (mae && bid.contains("curtain") && !bid.contains("rod")) { exDy = 14 - bx[4]; exDz = -bx[2]; }
            if (mae && bid.contains("curtain") && bid.contains("rod")) exDz = -bx[2];
            // Mode 4 maeflowers items other than showers sit flat against z = 0. The
            // tp_roll_holder_1 id is moved a further 10 units back.
            if (mae && mode == 4 && !bid.contains("shower")) {
                exDz = -bx[2];
                if (bid.contains("tp_roll_holder_1")) exDz -= 10;
            }
            // For special packs, a model lying entirely at or behind z = 0 is centred on z = 8.
            // For example z -10..-2 has centre -6, so 14 is added and the range becomes 4..12.
            if (isSpecial(job.pack) && !job.frame && bx[5] <= 0)
                exDz += 8 - (bx[2] + bx[5]) / 2.0;
            // Bury lifts a model that pokes below the floor, so its lowest point lands at y = 0.
            // This replaces any manifest y offset.
            if (bury && bx[1] < 0) exDy = -bx[1];
            // Shifts totalling under 0.01 on every axis are skipped, which avoids rewriting
            // coordinates for no visible change.
            if (Math.abs(exDx) > 0.01 || Math.abs(exDy) > 0.01 || Math.abs(exDz) > 0.01) {
                ModelOps.shiftElements(elements, exDx, exDy, exDz);
                bx = ModelOps.boundsOf(elements);
            }
        }

        // The particle slot is filled from the first non-# texture value, with oak planks used
        // when none exists.
        if (!textures.has("particle")) {
            String part = null;
            for (Map.Entry<String, JsonElement> en : textures.entrySet()) {
                String v = ModelOps.asStr(en.getValue());
                if (v != null && !v.startsWith("#")) { part = v; break; }
            }
            textures.addProperty("particle", part != null ? part : "minecraft:block/oak_planks");
        }

        JsonObject bm = new JsonObject();
        // The synthesized path discards the panel elements from prepare and rebuilds the model
        // from the layer image as extruded pixel elements.
        if (synth) {
            // extruded sprite item; scale=1.0 always on this path
            String layer = ModelOps.asStr(textures.get("0"));
            if (layer == null) layer = "dalrador:block/missing";
            BufferedImage im = loadLayerPng(job.pack, layer);
            JsonArray sels = im != null ? ModelOps.extrudeSprite(im, 1.0) : null;
            if (sels == null) sels = ModelOps.fallbackPanel();

            // Sprites for "_top" ids are pushed 7 units deeper along z, on every generated
            // element.
            if (bid.endsWith("_top")) {
                for (JsonElement je : sels) {
                    JsonObject e = je.getAsJsonObject();
                    JsonArray fr = e.getAsJsonArray("from");
                    JsonArray to = e.getAsJsonArray("to");
                    ModelOps.sd(fr, 2, ModelOps.gd(fr, 2) + 7.0);
                    ModelOps.sd(to, 2, ModelOps.gd(to, 2) + 7.0);
                }
            }
            // The sprite model always renders as cutout and carries only the "0" and particle
            // slots, both pointing at the layer texture.
            bm.addProperty("render_type", "minecraft:cutout");
            bm.addProperty("ambientocclusion", false);
            JsonObject st = new JsonObject();
            st.addProperty("0", layer);
            st.addProperty("particle", layer);
            bm.add("textures", st);
            bm.add("elements", sels);
        } else {
            // Render type is decided from the rewritten textures, so a translucent match needs a
            // dalrador:block ref whose name was recorded in computeTranslucent.
            bm.addProperty("render_type", renderTypeFor(textures));
            bm.addProperty("ambientocclusion", false);
            if (textures.size() > 0) bm.add("textures", textures);
            bm.add("elements", elements);

            // display fix-ups
            JsonObject display = fl.display.size() > 0 ? fl.display.deepCopy()
                    : STD_DISPLAY.deepCopy();
            // The resolved display is used when it has any entries. Otherwise the standard display
            // is used. Both are copies, so the edits below cannot reach the cache or the static
            // default.
            bm.add("display", display);
            // Models rotated onto their side get a fixed gui, ground and fixed view with no
            // rotation, replacing the inherited values for those three.
            if (xrot) {
                JsonObject disp = bm.getAsJsonObject("display").deepCopy();
                disp.add("gui", JsonParser.parseString("{\"rotation\":[0,0,0],"
                        + "\"translation\":[0,0,0],\"scale\":[0.9,0.9,0.9]}"));
                disp.add("ground", JsonParser.parseString("{\"rotation\":[0,0,0],"
                        + "\"translation\":[0,3,0],\"scale\":[0.25,0.25,0.25]}"));
                disp.add("fixed", JsonParser.parseString("{\"rotation\":[0,0,0],"
                        + "\"translation\":[0,0,0],\"scale\":[1,1,1]}"));
                bm.add("display", disp);
            }
            JsonObject g = bm.getAsJsonObject("display").has("gui")
                    && bm.getAsJsonObject("display").get("gui").isJsonObject()
                    ? bm.getAsJsonObject("display").getAsJsonObject("gui") : null;
            // A gui translation component beyond 8 in absolute value, for example [0,12,0], resets
            // the whole translation to zero and keeps rotation and scale.
            if (g != null && g.has("translation") && g.get("translation").isJsonArray()) {
                boolean big = false;
                for (JsonElement t : g.getAsJsonArray("translation"))
                    if (Math.abs(t.getAsDouble()) > 8) { big = true; break; }
                if (big) {
                    JsonObject disp = bm.getAsJsonObject("display").deepCopy();
                    JsonObject gg = disp.getAsJsonObject("gui").deepCopy();
                    gg.add("translation", ModelOps.arr(0, 0, 0));
                    disp.add("gui", gg);
                    bm.add("display", disp);
                }
            }
            // A thin upright panel (z depth under 1, x and y spans over 4) is shown face-on in the
            // gui at 0.9 scale. Rotated models are excluded because they already got their own
            // gui.
            if (!xrot && elements.size() > 0) {
                double[] fb = ModelOps.boundsOf(elements);
                if (fb[5] - fb[2] < 1.0 && fb[3] - fb[0] > 4.0 && fb[4] - fb[1] > 4.0) {
                    JsonObject disp = bm.getAsJsonObject("display").deepCopy();
                    disp.add("gui", JsonParser.parseString("{\"rotation\":[0,0,0],"
                            + "\"translation\":[0,0,0],\"scale\":[0.9,0.9,0.9]}"));
                    bm.add("display", disp);
                }
            }
        }

        // ---- post-passes: overlay remap -> bed slots -> deep sink ->
        //      mirrors -> water variants ----
        JsonArray bmEls = bm.has("elements") ? bm.getAsJsonArray("elements") : null;
        // Every post-pass below edits these element arrays in place, so changes build on each
        // other in the listed order and end up in the stored model.
        boolean hasEls = bmEls != null && bmEls.size() > 0;

        // An overlay entry is either the string "remap" or a number giving a z shift.
        if (mf.overlayIds().has(bid) && hasEls) {
            JsonElement ov = mf.overlayIds().get(bid);
            if ("remap".equals(ModelOps.asStr(ov))) {
                double zmin = Double.POSITIVE_INFINITY, zmax = Double.NEGATIVE_INFINITY;
                for (JsonElement je : bmEls) {
                    JsonObject e = je.getAsJsonObject();
                    zmin = Math.min(zmin, Math.min(ModelOps.gd(e.getAsJsonArray("from"), 2),
                            ModelOps.gd(e.getAsJsonArray("to"), 2)));
                    zmax = Math.max(zmax, Math.max(ModelOps.gd(e.getAsJsonArray("from"), 2),
                            ModelOps.gd(e.getAsJsonArray("to"), 2)));
                }
                // Remap stretches the model's z range onto -16.08..0.08. For z 2..6, s = 16.16 / 4
                // = 4.04, so z 2 maps to -16.08 and z 6 maps to 0.08. A model with no z depth
                // keeps s = 1 and only moves.
                double s = zmax > zmin ? (16.16 / (zmax - zmin)) : 1.0;
                for (JsonElement je : bmEls) {
                    JsonObject e = je.getAsJsonObject();
                    for (String k : new String[]{"from", "to"}) {
                        JsonArray p = e.getAsJsonArray(k);
                        // Values are rounded to four decimals with round4 so the written JSON
                        // stays compact.
                        ModelOps.sd(p, 2, ModelOps.round4(-16.08 + (ModelOps.gd(p, 2) - zmin) * s));
                    }
                    // Rotation origins move with the geometry, so rotated elements keep turning
                    // about the same point on the model.
                    JsonArray o = rotOrigin(e);
                    if (o != null) ModelOps.sd(o, 2, ModelOps.round4(-16.08 + (ModelOps.gd(o, 2) - zmin) * s));
                }
            } else {
                // A non-"remap" entry must be numeric, otherwise getAsDouble throws and the
                // exception handler in run logs the job as failed.
                double shift = ov.getAsDouble();
                for (JsonElement je : bmEls) {
                    JsonObject e = je.getAsJsonObject();
                    for (String k : new String[]{"from", "to"}) {
                        JsonArray p = e.getAsJsonArray(k);
                        ModelOps.sd(p, 2, ModelOps.round4(ModelOps.gd(p, 2) + shift));
                    }
                    JsonArray o = rotOrigin(e);
                    if (o != null) ModelOps.sd(o, 2, ModelOps.round4(ModelOps.gd(o, 2) + shift));
                }
            }
        }

        // Bed ids get three steps in order: edges are widened outward, then everything moves 2
        // back along z, then the south edge of unrotated parts is pushed to 17.05.
        if (mf.bedIds.contains(bid) && hasEls) {
            for (JsonElement je : bmEls) {
                JsonObject e = je.getAsJsonObject();
                JsonArray fr = e.getAsJsonArray("from");
                JsonArray to = e.getAsJsonArray("to");
                // Only the x and z axes (indexes 0 and 2) are widened. The y extents are left
                // alone.
                for (int i : new int[]{0, 2}) {
                    double lo = ModelOps.gd(fr, i), hi = ModelOps.gd(to, i);
                    // A from value within 0.02 of a block line (-16, 0, 16, 32) moves 0.08 outward
                    // below it, and a to value moves 0.08 above it. For example, to.z 16.01
                    // becomes 16.08.
                    for (double b0 : new double[]{-16, 0, 16, 32}) {
                        if (Math.abs(lo - b0) <= 0.02) ModelOps.sd(fr, i, ModelOps.round4(b0 - 0.08));
                        if (Math.abs(hi - b0) <= 0.02) ModelOps.sd(to, i, ModelOps.round4(b0 + 0.08));
                    }
                }
            }
            // The z shift covers every element and its rotation origin alike.
            for (JsonElement je : bmEls) {
                JsonObject e = je.getAsJsonObject();
                for (String k : new String[]{"from", "to"}) {
                    JsonArray p = e.getAsJsonArray(k);
                    ModelOps.sd(p, 2, ModelOps.round4(ModelOps.gd(p, 2) - 2));
                }
                JsonArray o = rotOrigin(e);
                if (o != null) ModelOps.sd(o, 2, ModelOps.round4(ModelOps.gd(o, 2) - 2));
            }
            // After the shift, a to.z of 16.08 has become 14.08. Any unrotated element ending in
            // 14..17.05 is then extended to exactly 17.05, past the block edge.
            for (JsonElement je : bmEls) {
                JsonObject e = je.getAsJsonObject();
                double toZ = ModelOps.gd(e.getAsJsonArray("to"), 2);
                if (!e.has("rotation") && 14 <= toZ && toZ < 17.05)
                    ModelOps.sd(e.getAsJsonArray("to"), 2, 17.05);
            }
        }

        // deepSinks is read straight from the manifest's raw JSON. It is an optional map from
        // block id to a y offset.
        JsonObject deepSinks = mf.raw.has("deepSinks") ? mf.raw.getAsJsonObject("deepSinks") : null;
        if (deepSinks != null && deepSinks.has(bid) && hasEls) {
            // Every element and rotation origin moves by dsy on the y axis.
            double dsy = deepSinks.get(bid).getAsDouble();
            for (JsonElement je : bmEls) {
                JsonObject e = je.getAsJsonObject();
                for (String k : new String[]{"from", "to"}) {
                    JsonArray p = e.getAsJsonArray(k);
                    ModelOps.sd(p, 1, ModelOps.round4(ModelOps.gd(p, 1) + dsy));
                }
                JsonObject r = e.has("rotation") ? e.getAsJsonObject("rotation") : null;
                if (r != null && r.has("origin")) {
                    JsonArray o = r.getAsJsonArray("origin");
                    ModelOps.sd(o, 1, ModelOps.round4(ModelOps.gd(o, 1) + dsy));
                }
            }
            // Faces that sit exactly on x or z = 0 or 16 move 0.08 outward. The equality checks
            // are exact, so values already offset by rounding are not touched.
            for (JsonElement je : bmEls) {
                JsonObject e = je.getAsJsonObject();
                JsonArray fr = e.getAsJsonArray("from");
                JsonArray to = e.getAsJsonArray("to");
                for (int i : new int[]{0, 2}) {
                    if (ModelOps.gd(fr, i) == 0) ModelOps.sd(fr, i, -0.08);
                    if (ModelOps.gd(to, i) == 16) ModelOps.sd(to, i, 16.08);
                }
                // An element that now sits wholly at or below the floor and has only up or down
                // faces gets its top raised to 0.06, just above y = 0.
                if (ModelOps.gd(to, 1) <= 0 && e.has("faces")) {
                    boolean floorSlab = true;
                    for (String fk : e.getAsJsonObject("faces").keySet()) {
                        if (!fk.equals("up") && !fk.equals("down")) { floorSlab = false; break; }
                    }
                    if (floorSlab) ModelOps.sd(to, 1, 0.06);
                }
            }
        }

        out.models.put(bid, bm);
        // The mirrored variant is built from the model as it stands after all the post-passes
        // above, and is stored under "_m".
        if (mf.mirrorIds.contains(bid) && hasEls)
            out.models.put(bid + "_m", ModelOps.mirrorX(bm));

        // Water-holding ids get three extra models whose water fill rises in equal steps.
        if (mf.waterIds.contains(bid)) {
            // The cavity array is read by position: x0, z0, x1, z1, floor y, rim y.
            JsonArray cav = mf.waterCavity().getAsJsonArray(bid);
            if (cav == null) {
                Log.warn("water cavity missing for " + bid);
            } else {
                double wx0 = ModelOps.gd(cav, 0), wz0 = ModelOps.gd(cav, 1);
                double wx1 = ModelOps.gd(cav, 2), wz1 = ModelOps.gd(cav, 3);
                double wfy = ModelOps.gd(cav, 4), wry = ModelOps.gd(cav, 5);
                JsonArray baseEls = bmEls != null ? bmEls : new JsonArray();
                JsonObject baseTex = bm.has("textures") ? bm.getAsJsonObject("textures") : new JsonObject();
                // With a floor at 2 and a rim at 11, the water tops are 5, 8 and 11 for levels 1,
                // 2 and 3.
                for (int wl = 1; wl <= 3; wl++) {
                    double wtop = wfy + wl * (wry - wfy) / 3.0;
                    JsonObject ctex = baseTex.deepCopy();
                    ctex.addProperty("wtr", "dalrador:block/basin_water");
                    JsonObject waterEl = new JsonObject();
                    waterEl.add("from", ModelOps.arr(wx0, wfy, wz0));
                    waterEl.add("to", ModelOps.arr(wx1, wtop, wz1));
                    JsonObject wf = new JsonObject();
                    for (String f : new String[]{"north", "south", "east", "west", "up", "down"})
                        wf.add(f, ModelOps.face("#wtr", 0, 0, 16, 16));
                    waterEl.add("faces", wf);
                    // Each level gets its own deep copy of the elements and textures, so the three
                    // variants and the base model share no mutable JSON.
                    JsonArray els = baseEls.deepCopy();
                    els.add(waterEl);
                    JsonObject wm = new JsonObject();
                    wm.addProperty("render_type", "minecraft:translucent");
                    wm.addProperty("ambientocclusion", false);
                    wm.add("textures", ctex);
                    wm.add("elements", els);
                    out.models.put(bid + "_full_" + wl, wm);
                }
            }
        }
        return true;
    }

    // ------------------------------------------------------------------
    // sofa parts: passthrough without element transforms
    // ------------------------------------------------------------------

    private boolean convertSofaPart(Manifest.ModelJob job, CitScanner.PackFiles pf) {
        // Sofa parts keep the pack's geometry unchanged. Only textures are rewritten, orphan faces
        // are dropped, and particle and display defaults are filled in.
        String propsText = pf.propsByName.get(job.prop);
        if (propsText == null) {
            Log.warn("properties " + job.prop + " missing from installed pack - skipping " + job.out);
            return false;
        }
        Map<String, String> d = ModelOps.parseProps(propsText);
        String model = d.get("model") != null ? d.get("model") : d.get("model.1");
        if (model == null) { Log.warn("no model= in " + job.prop + " - skipping " + job.out); return false; }
        String mn = model.substring(model.lastIndexOf('/') + 1).replace(".json", "").replace("./", "");
        Flat fl = resolve(job.pack, mn, new HashSet<>());
        if (fl.textures.size() == 0) { Log.warn("model " + mn + " unresolved/empty - skipping " + job.out); return false; }
        Prep pr = prepare(job.pack, fl);
        JsonObject stex = pr.textures;
        if (!stex.has("particle")) {
            String part = null;
            for (Map.Entry<String, JsonElement> en : stex.entrySet()) {
                String v = ModelOps.asStr(en.getValue());
                if (v != null && !v.startsWith("#")) { part = v; break; }
            }
            stex.addProperty("particle", part != null ? part : "minecraft:block/oak_planks");
        }
        JsonObject m = new JsonObject();
        m.addProperty("render_type", renderTypeFor(stex));
        m.addProperty("ambientocclusion", false);
        m.add("textures", stex);
        m.add("elements", pr.elements);
        m.add("display", fl.display.size() > 0 ? fl.display.deepCopy() : STD_DISPLAY.deepCopy());
        out.models.put(job.out, m);
        return true;
    }

    // ------------------------------------------------------------------
    // screens: y-shift to 0, split into `segs` bands
    // ------------------------------------------------------------------

    private boolean convertScreen(Manifest.ModelJob job, CitScanner.PackFiles pf) {
        // Screens are lowered so their bottom is at y = 0, then cut into segments. Each segment is
        // stored as "<out>_seg<k>".
        String propsText = pf.propsByName.get(job.prop);
        if (propsText == null) {
            Log.warn("properties " + job.prop + " missing from installed pack - skipping " + job.out);
            return false;
        }
        Map<String, String> d = ModelOps.parseProps(propsText);
        String model = d.get("model") != null ? d.get("model") : d.get("model.1");
        if (model == null) { Log.warn("no model= in " + job.prop + " - skipping " + job.out); return false; }
        String mn = model.substring(model.lastIndexOf('/') + 1).replace(".json", "").replace("./", "");
        Flat fl = resolve(job.pack, mn, new HashSet<>());
        if (fl.textures.size() == 0) { Log.warn("model " + mn + " unresolved/empty - skipping " + job.out); return false; }
        Prep pr = prepare(job.pack, fl);
        JsonObject textures = pr.textures;
        JsonArray elements = pr.elements;
        if (!textures.has("particle")) {
            String part = null;
            for (Map.Entry<String, JsonElement> en : textures.entrySet()) {
                String v = ModelOps.asStr(en.getValue());
                if (v != null && !v.startsWith("#")) { part = v; break; }
            }
            textures.addProperty("particle", part != null ? part : "minecraft:block/oak_planks");
        }
        double[] b0 = ModelOps.boundsOf(elements);
        ModelOps.shiftElements(elements, 0, -b0[1], 0);
        // segs values of zero or less fall back to 3 segments.
        int n = job.segs > 0 ? job.segs : 3;
        JsonArray[] segs = ModelOps.splitSegments(elements, n);
        JsonObject disp = fl.display.size() > 0 ? fl.display.deepCopy() : STD_DISPLAY.deepCopy();
        String rt = renderTypeFor(textures);
        for (int k = 0; k < n; k++) {
            JsonObject mm = new JsonObject();
            mm.addProperty("render_type", rt);
            mm.addProperty("ambientocclusion", false);
            // All segments share the same textures and display objects. An in-place change to one,
            // as embedPass makes, shows in every segment.
            mm.add("textures", textures);
            mm.add("elements", segs[k]);
            mm.add("display", disp);
            out.models.put(job.out + "_seg" + k, mm);
        }
        return true;
    }

    // ------------------------------------------------------------------
    // racks: wall variant + per-towel variants
    // ------------------------------------------------------------------

    private static JsonArray wallTransform(JsonArray els) {
        // Wall placement for racks: a deep copy turned 180° about Y, then moved so its smallest z
        // is 0. The caller's array is left untouched.
        JsonArray e2 = els.deepCopy();
        ModelOps.rotateY180(e2);
        double[] bb = ModelOps.boundsOf(e2);
        ModelOps.shiftElements(e2, 0, 0, -bb[2]);
        return e2;
    }

    /**
     * Stores the wall-mounted rack under job.out, then one variant "<out>_t<i>" per towel prop in
     * the manifest. Each variant combines the rack with that towel's geometry before the wall
     * transform is applied.
     */
    private boolean convertRack(Manifest.ModelJob job, CitScanner.PackFiles pf) {
        String propsText = pf.propsByName.get(job.prop);
        if (propsText == null) {
            Log.warn("properties " + job.prop + " missing from installed pack - skipping " + job.out);
            return false;
        }
        Map<String, String> d = ModelOps.parseProps(propsText);
        String model = d.get("model") != null ? d.get("model") : d.get("model.1");
        if (model == null) { Log.warn("no model= in " + job.prop + " - skipping " + job.out); return false; }
        String mn = model.substring(model.lastIndexOf('/') + 1).replace(".json", "").replace("./", "");
        Flat fl = resolve(job.pack, mn, new HashSet<>());
        if (fl.textures.size() == 0) { Log.warn("model " + mn + " unresolved/empty - skipping " + job.out); return false; }
        Prep pr = prepare(job.pack, fl);
        JsonObject rackTex = pr.textures;
        JsonArray elements = pr.elements;
        if (!rackTex.has("particle")) {
            String part = null;
            for (Map.Entry<String, JsonElement> en : rackTex.entrySet()) {
                String v = ModelOps.asStr(en.getValue());
                if (v != null && !v.startsWith("#")) { part = v; break; }
            }
            rackTex.addProperty("particle", part != null ? part : "minecraft:block/oak_planks");
        }
        JsonObject disp = fl.display.size() > 0 ? fl.display.deepCopy() : STD_DISPLAY.deepCopy();
        JsonObject rm = new JsonObject();
        rm.addProperty("render_type", renderTypeFor(rackTex));
        rm.addProperty("ambientocclusion", false);
        rm.add("textures", rackTex);
        rm.add("elements", wallTransform(elements));
        rm.add("display", disp);
        out.models.put(job.out, rm);

        // A missing towels entry, or one without a props array, yields no towel variants. The
        // plain rack is still emitted.
        JsonObject towels = mf.towels();
        JsonArray props = towels != null && towels.has("props") && towels.get("props").isJsonArray()
                ? towels.getAsJsonArray("props") : new JsonArray();
        for (int ti = 0; ti < props.size(); ti++) {
            String tprop = props.get(ti).getAsString();
            JsonArray tEls = new JsonArray();
            JsonObject tTex = new JsonObject();
            // A towel prop absent from the pack is logged, and the variant is still written with
            // the rack alone.
            String tpropsText = pf.propsByName.get(tprop);
            if (tpropsText == null) {
                Log.warn("towel properties " + tprop + " missing from installed pack - "
                        + job.out + "_t" + ti + " emitted without towel");
            } else {
                Map<String, String> td = ModelOps.parseProps(tpropsText);
                // Only "model" is read for towels. There is no "model.1" fallback here.
                String tmRaw = td.get("model") != null ? td.get("model") : "";
                String tmodel = tmRaw.substring(tmRaw.lastIndexOf('/') + 1).replace(".json", "").replace("./", "");
                Flat tfl = resolve(job.pack, tmodel, new HashSet<>());
                // The towel's elements are deep-copied, since the resolve cache's array is shared
                // and is about to be changed.
                tEls = tfl.elements != null ? tfl.elements.deepCopy() : new JsonArray();
                for (Map.Entry<String, JsonElement> en : tfl.textures.entrySet())
                    tTex.add("tw_" + en.getKey(), rewriteTexFor(job.pack, en.getValue()));
                for (JsonElement te : tEls) {
                    JsonObject e = te.getAsJsonObject();
                    if (e.has("faces") && e.get("faces").isJsonObject()) {
                        for (Map.Entry<String, JsonElement> fe : e.getAsJsonObject("faces").entrySet()) {
                            if (!fe.getValue().isJsonObject()) continue;
                            JsonObject fv = fe.getValue().getAsJsonObject();
                            String tx = ModelOps.asStr(fv.get("texture"));
                            // Towel slots are renamed with a "tw_" prefix, for example "#0"
                            // becomes "#tw_0", so they cannot collide with the rack's own slots of
                            // the same name.
                            if (tx != null && tx.startsWith("#"))
                                fv.addProperty("texture", "#tw_" + tx.substring(1));
                        }
                    }
                }
            }
            // Rack and towel are combined in the pack's original orientation and then transformed
            // together, so their relative placement is kept.
            JsonArray comb = elements.deepCopy();
            for (JsonElement te : tEls) comb.add(te);
            // Rack textures are copied for each variant, so adding the tw_ slots never changes the
            // base rack model.
            JsonObject ctex = rackTex.deepCopy();
            for (Map.Entry<String, JsonElement> en : tTex.entrySet())
                ctex.add(en.getKey(), en.getValue());
            JsonObject tm = new JsonObject();
            tm.addProperty("render_type", renderTypeFor(ctex));
            tm.addProperty("ambientocclusion", false);
            tm.add("textures", ctex);
            tm.add("elements", wallTransform(comb));
            tm.add("display", disp);
            out.models.put(job.out + "_t" + ti, tm);
        }
        return true;
    }

    /**
     * Returns the element's rotation origin array if both rotation and origin exist, otherwise
     * null. The callers change the returned array in place.
     */
    private static JsonArray rotOrigin(JsonObject element) {
        JsonObject r = element.has("rotation") && element.get("rotation").isJsonObject()
                ? element.getAsJsonObject("rotation") : null;
        return r != null && r.has("origin") ? r.getAsJsonArray("origin") : null;
    }

    // ------------------------------------------------------------------
    // sprite source for synthesized items
    // ------------------------------------------------------------------

    private BufferedImage loadLayerPng(String packKey, String ref) {
        // Turns a texture ref into a file base name. A "dalrador:block/" ref keeps everything
        // after its first slash, a ref in another namespace gives no image, and a bare ref is used
        // as-is.
        String name;
        if (ref.startsWith("dalrador:block/"))
            name = ref.substring(ref.indexOf('/') + 1);
        else if (ref.contains(":"))
            return null;
        else
            name = ref;
        // Textures already copied into the output (through copyCustom) are checked first. After
        // that, the pack's top-level cit files are tried. bulkCitTextures has not run yet at this
        // point in run.
        byte[] bytes = out.files.get("textures/block/" + name + ".png");
        if (bytes == null) {
            CitScanner.PackFiles pf = scan.byPack.get(packKey);
            if (pf != null) bytes = pf.citFiles.get(name + ".png");
        }
        return ModelOps.readPng(bytes);
    }

    // ------------------------------------------------------------------
    // generated extras
    // ------------------------------------------------------------------

    /** Bulk custom textures; top-level files only. */
    private void bulkCitTextures() {
        // Reads the scan's combined citFiles rather than the per-pack maps. Each top-level PNG or
        // .mcmeta is written under its sanitized name, so same-named files share one output path
        // and the later one overwrites.
        for (Map.Entry<String, byte[]> en : scan.citFiles.entrySet()) {
            String path = en.getKey();
            if (path.contains("/")) continue;
            if (path.endsWith(".png")) {
                String name = ModelOps.sanitizeTex(path.substring(0, path.length() - 4));
                out.files.put("textures/block/" + name + ".png", en.getValue());
            } else if (path.endsWith(".png.mcmeta")) {
                // Removes the 11-character ".png.mcmeta" suffix before sanitizing, so the sidecar
                // keeps the same base name as its PNG.
                String name = ModelOps.sanitizeTex(path.substring(0, path.length() - 11));
                out.files.put("textures/block/" + name + ".png.mcmeta", en.getValue());
            }
        }
    }

    /** basin_water = first 16x16 frame of water_still @ alpha 0x6e. */
    private void basinWaterTexture() {
        // Any failure while reading or encoding is logged and the texture is skipped. Models that
        // refer to basin_water then point at a texture that was not produced.
        try {
            byte[] src = out.files.get("textures/block/water_still.png");
            BufferedImage im = ModelOps.readPng(src);
            if (im == null) return;
            // The output is always 16x16. A larger source contributes only its top-left 16x16
            // pixels.
            BufferedImage o = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    // Pixels outside a smaller source read as 0, that is black.
                    int argb = (x < im.getWidth() && y < im.getHeight()) ? im.getRGB(x, y) : 0;
                    // Keeps the source RGB and forces every pixel's alpha to 0x6e, whatever alpha
                    // it had.
                    o.setRGB(x, y, (0x6e << 24) | (argb & 0xffffff));
                }
            }
            out.files.put("textures/block/basin_water.png", ModelOps.encodePng(o));
        } catch (Exception e) {
            Log.warn("basin_water gen skipped: " + e);
        }
    }

    /** Rotated and shifted copy of a converted sign model, without display. */
    private void signOverlay(String srcBid, String outName, double dy) {
        // Requires the source sign job to have run already, because the overlay starts from the
        // converted model in out.models.
        JsonObject src = out.models.get(srcBid);
        if (src == null) {
            Log.warn("sign overlay source model " + srcBid + " missing - skipping " + outName);
            return;
        }
        JsonObject m = src.deepCopy();
        // Face names turn a quarter about Y to match the coordinate change below: north becomes
        // west, east becomes north, and so on. Up and down stay the same.
        Map<String, String> facemap = Map.of("north", "west", "south", "east", "west", "south",
                "east", "north", "up", "up", "down", "down");
        if (m.has("elements")) {
            for (JsonElement je : m.getAsJsonArray("elements")) {
                JsonObject e = je.getAsJsonObject();
                JsonArray fr = e.getAsJsonArray("from");
                JsonArray to = e.getAsJsonArray("to");
                double x0 = ModelOps.gd(fr, 0), y0 = ModelOps.gd(fr, 1), z0 = ModelOps.gd(fr, 2);
                double x1 = ModelOps.gd(to, 0), y1 = ModelOps.gd(to, 1), z1 = ModelOps.gd(to, 2);
                // Quarter turn about Y: new x is the old z and new z is 16 minus the old x,
                // followed by a 7-unit x shift and the dy y shift. An element with x 0..16 and z
                // 7..9 becomes x 14..16 and z 0..16.
                double nx0 = z0, nz0 = 16 - x1, nx1 = z1, nz1 = 16 - x0;
                e.add("from", ModelOps.arr(ModelOps.round4(nx0 + 7.0), ModelOps.round4(y0 + dy), ModelOps.round4(nz0)));
                e.add("to", ModelOps.arr(ModelOps.round4(nx1 + 7.0), ModelOps.round4(y1 + dy), ModelOps.round4(nz1)));
                if (e.has("rotation")) {
                    JsonObject r = e.getAsJsonObject("rotation");
                    double ox = 8, oy = 8, oz = 8;
                    if (r.has("origin")) {
                        JsonArray o = r.getAsJsonArray("origin");
                        ox = ModelOps.gd(o, 0); oy = ModelOps.gd(o, 1); oz = ModelOps.gd(o, 2);
                    }
                    // The rotation origin goes through the same mapping as the corners, with 8,8,8
                    // used when no origin is given.
                    r.add("origin", ModelOps.arr(ModelOps.round4(oz + 7.0),
                            ModelOps.round4(oy + dy), ModelOps.round4(16 - ox)));
                    String ax = ModelOps.asStr(r.get("axis"));
                    // After the turn, an x-axis tilt becomes a z-axis tilt with its angle negated.
                    // A z-axis tilt becomes x with its angle kept. A y-axis rotation is left
                    // unchanged.
                    if ("x".equals(ax)) {
                        r.addProperty("axis", "z");
                        r.addProperty("angle", -(r.has("angle") ? r.get("angle").getAsDouble() : 0));
                    } else if ("z".equals(ax)) {
                        r.addProperty("axis", "x");
                    }
                }
                if (e.has("faces"))
                    e.add("faces", ModelOps.remapFaces(e.getAsJsonObject("faces"), facemap));
            }
        }
        // Display is removed, so the overlay keeps no copy of the sign's item transforms.
        m.remove("display");
        out.models.put(outName, m);
    }

    /** Trapdoor-topped table models, one per topper wood. */
    private void tabletopModels() {
        // Each listed wood gets "tableleg_top_<wood>", a slab 3 units thick at y 13..16 that uses
        // the vanilla trapdoor texture for that wood.
        for (String w : mf.tabletopWoods) {
            JsonObject tt = new JsonObject();
            tt.addProperty("render_type", "minecraft:cutout");
            tt.addProperty("ambientocclusion", false);
            JsonObject tex = new JsonObject();
            tex.addProperty("0", "minecraft:block/" + w + "_trapdoor");
            tex.addProperty("particle", "minecraft:block/" + w + "_trapdoor");
            tt.add("textures", tex);
            JsonObject el = new JsonObject();
            el.add("from", ModelOps.arr(0, 13, 0));
            el.add("to", ModelOps.arr(16, 16, 16));
            JsonObject faces = new JsonObject();
            for (String f : new String[]{"north", "south", "east", "west"}) {
                JsonObject fv = new JsonObject();
                // Side faces take only a 3-pixel strip (v 0..3) of the texture to match the slab
                // thickness. Up and down use the full 16x16.
                fv.add("uv", ModelOps.arr(0, 0, 16, 3));
                fv.addProperty("texture", "#0");
                faces.add(f, fv);
            }
            for (String f : new String[]{"up", "down"}) {
                JsonObject fv = new JsonObject();
                fv.add("uv", ModelOps.arr(0, 0, 16, 16));
                fv.addProperty("texture", "#0");
                faces.add(f, fv);
            }
            el.add("faces", faces);
            JsonArray els = new JsonArray();
            els.add(el);
            tt.add("elements", els);
            out.models.put("tableleg_top_" + w, tt);
        }
    }

    /** _wall variants of the fruit items (X-rotate + min-z to 0). */
    private void fruitWallModels() {
        // A manifest without a fruit-wall list skips this pass. Ids without a converted model with
        // elements are skipped without a warning.
        JsonArray ids = mf.fruitWallSynth();
        if (ids == null) return;
        for (JsonElement idEl : ids) {
            String id = idEl.getAsString();
            JsonObject base = out.models.get(id);
            if (base == null || !base.has("elements")) continue;
            JsonObject wall = base.deepCopy();
            JsonArray els = wall.getAsJsonArray("elements");
            // Works on a deep copy, so the floor model stored under id is unchanged.
            ModelOps.rotateX90(els);
            // Only the "from" corners are scanned for the minimum z, so the shift puts the
            // smallest from.z at 0.
            double minZ = Double.POSITIVE_INFINITY;
            for (JsonElement je : els)
                minZ = Math.min(minZ, je.getAsJsonObject().getAsJsonArray("from").get(2).getAsDouble());
            double dz = -minZ;
            if (Math.abs(dz) > 0.001) {
                for (JsonElement je : els) {
                    JsonObject e = je.getAsJsonObject();
                    for (String k : new String[]{"from", "to"}) {
                        JsonArray a = e.getAsJsonArray(k);
                        double z = a.get(2).getAsDouble() + dz;
                        JsonArray na = new JsonArray();
                        na.add(a.get(0));
                        na.add(a.get(1));
                        // Coordinates are rounded to four decimals. The x and y values are copied
                        // over as-is.
                        na.add(Math.round(z * 10000.0) / 10000.0);
                        e.add(k, na);
                    }
                    if (e.has("rotation") && e.getAsJsonObject("rotation").has("origin")) {
                        JsonArray o = e.getAsJsonObject("rotation").getAsJsonArray("origin");
                        JsonArray no = new JsonArray();
                        no.add(o.get(0));
                        no.add(o.get(1));
                        no.add(Math.round((o.get(2).getAsDouble() + dz) * 10000.0) / 10000.0);
                        e.getAsJsonObject("rotation").add("origin", no);
                    }
                }
            }
            out.models.put(id + "_wall", wall);
        }
    }

    /** Ceiling-lamp wall mounts bolted onto the _wall variants. */
    private void lampMountModels() {
        // Each key names a lamp whose "_wall" model gets a mount. A fix entry supplies rot
        // (required), an optional pull flag, and box as x0, y0, x1, y1, depth.
        JsonObject fixes = mf.lampMountFix();
        if (fixes == null) return;
        for (String base : fixes.keySet()) {
            JsonObject fx = fixes.getAsJsonObject(base);
            JsonObject wall = out.models.get(base + "_wall");
            // Lamps without a wall model that has elements are skipped, so fruitWallModels must
            // already have produced "<base>_wall".
            if (wall == null || !wall.has("elements") || wall.getAsJsonArray("elements").size() == 0) {
                Log.warn("lamp wall model " + base + "_wall missing - skipping mount fix");
                continue;
            }
            JsonObject wm = wall.deepCopy();
            JsonArray els = wm.getAsJsonArray("elements");
            // Any non-zero rot applies one quarter turn about Y. The size of the value does not
            // matter.
            double rot = fx.get("rot").getAsDouble();
            if (rot != 0) {
                // The x extent and minimum z are recorded before the turn, so the turned model can
                // be put back in the same footprint.
                double preXmin = Double.POSITIVE_INFINITY, preXmax = Double.NEGATIVE_INFINITY,
                        preZmin = Double.POSITIVE_INFINITY;
                for (JsonElement je : els) {
                    JsonObject e = je.getAsJsonObject();
                    for (String k : new String[]{"from", "to"}) {
                        JsonArray p = e.getAsJsonArray(k);
                        preXmin = Math.min(preXmin, ModelOps.gd(p, 0));
                        preXmax = Math.max(preXmax, ModelOps.gd(p, 0));
                        preZmin = Math.min(preZmin, ModelOps.gd(p, 2));
                    }
                }
                // Face names turn with the geometry: east becomes south, south becomes west, west
                // becomes north and north becomes east.
                Map<String, String> fm = Map.of("east", "south", "south", "west", "west", "north",
                        "north", "east", "up", "up", "down", "down");
                for (JsonElement je : els) {
                    JsonObject e = je.getAsJsonObject();
                    JsonArray fr = e.getAsJsonArray("from");
                    JsonArray to = e.getAsJsonArray("to");
                    double x0 = ModelOps.gd(fr, 0), y0 = ModelOps.gd(fr, 1), z0 = ModelOps.gd(fr, 2);
                    double x1 = ModelOps.gd(to, 0), y1 = ModelOps.gd(to, 1), z1 = ModelOps.gd(to, 2);
                    // Quarter turn about Y in the opposite sense to signOverlay: new x is 16 minus
                    // the old z, and new z is the old x. y stays as it was.
                    e.add("from", ModelOps.arr(ModelOps.round4(16 - z1), y0, ModelOps.round4(x0)));
                    e.add("to", ModelOps.arr(ModelOps.round4(16 - z0), y1, ModelOps.round4(x1)));
                    if (e.has("rotation")) {
                        JsonObject r = e.getAsJsonObject("rotation");
                        double ox = 8, oy = 8, oz = 8;
                        if (r.has("origin")) {
                            JsonArray o = r.getAsJsonArray("origin");
                            ox = ModelOps.gd(o, 0); oy = ModelOps.gd(o, 1); oz = ModelOps.gd(o, 2);
                        }
                        // The origin is mapped like the corners, using 8,8,8 when none is given.
                        r.add("origin", ModelOps.arr(ModelOps.round4(16 - oz), oy, ModelOps.round4(ox)));
                        String ax = ModelOps.asStr(r.get("axis"));
                        // In this direction an x-axis tilt keeps its angle, while a z-axis tilt is
                        // negated when it becomes an x-axis tilt.
                        if ("x".equals(ax)) {
                            r.addProperty("axis", "z");
                        } else if ("z".equals(ax)) {
                            r.addProperty("axis", "x");
                            r.addProperty("angle", -(r.has("angle") ? r.get("angle").getAsDouble() : 0));
                        }
                    }
                    if (e.has("faces"))
                        e.add("faces", ModelOps.remapFaces(e.getAsJsonObject("faces"), fm));
                }
                double postXmin = Double.POSITIVE_INFINITY, postXmax = Double.NEGATIVE_INFINITY,
                        postZmin = Double.POSITIVE_INFINITY;
                for (JsonElement je : els) {
                    JsonObject e = je.getAsJsonObject();
                    for (String k : new String[]{"from", "to"}) {
                        JsonArray p = e.getAsJsonArray(k);
                        postXmin = Math.min(postXmin, ModelOps.gd(p, 0));
                        postXmax = Math.max(postXmax, ModelOps.gd(p, 0));
                        postZmin = Math.min(postZmin, ModelOps.gd(p, 2));
                    }
                }
                // Re-centres on the old x midpoint and restores the old minimum z. For example, a
                // pre range x 4..12 with a post range 2..8 gives dx = 8 - 5 = 3.
                double dx = (preXmin + preXmax) / 2.0 - (postXmin + postXmax) / 2.0;
                double dz = preZmin - postZmin;
                for (JsonElement je : els) {
                    JsonObject e = je.getAsJsonObject();
                    for (String k : new String[]{"from", "to"}) {
                        JsonArray p = e.getAsJsonArray(k);
                        ModelOps.sd(p, 0, ModelOps.round4(ModelOps.gd(p, 0) + dx));
                        ModelOps.sd(p, 2, ModelOps.round4(ModelOps.gd(p, 2) + dz));
                    }
                    JsonArray o = rotOrigin(e);
                    if (o != null) {
                        ModelOps.sd(o, 0, ModelOps.round4(ModelOps.gd(o, 0) + dx));
                        ModelOps.sd(o, 2, ModelOps.round4(ModelOps.gd(o, 2) + dz));
                    }
                }
            }
            // Pull moves the model so its smallest from.z is exactly 0. It is skipped when it is
            // already 0 or when no elements exist.
            if (fx.has("pull") && fx.get("pull").getAsBoolean()) {
                double minZ = Double.POSITIVE_INFINITY;
                for (JsonElement je : els)
                    minZ = Math.min(minZ, ModelOps.gd(je.getAsJsonObject().getAsJsonArray("from"), 2));
                if (minZ != 0 && minZ != Double.POSITIVE_INFINITY) {
                    for (JsonElement je : els) {
                        JsonObject e = je.getAsJsonObject();
                        for (String k : new String[]{"from", "to"}) {
                            JsonArray p = e.getAsJsonArray(k);
                            ModelOps.sd(p, 2, ModelOps.round4(ModelOps.gd(p, 2) - minZ));
                        }
                        JsonArray o = rotOrigin(e);
                        if (o != null) ModelOps.sd(o, 2, ModelOps.round4(ModelOps.gd(o, 2) - minZ));
                    }
                }
            }
            // lowest element donates the mount box texture (north face preferred)
            JsonObject low = null;
            // Ties keep the first element found. The donor's north face is preferred, otherwise
            // its first face, with uv 0,0,4,4 used when the face has none.
            double lowY = Double.POSITIVE_INFINITY;
            for (JsonElement je : els) {
                JsonObject e = je.getAsJsonObject();
                double y = ModelOps.gd(e.getAsJsonArray("from"), 1);
                if (y < lowY) { lowY = y; low = e; }
            }
            // Any error building the box, such as a donor without faces or a malformed box array,
            // is logged and no "_wallm" model is stored for that lamp.
            try {
                JsonObject lowFaces = low.getAsJsonObject("faces");
                JsonObject lf = lowFaces.has("north") ? lowFaces.getAsJsonObject("north")
                        : lowFaces.entrySet().iterator().next().getValue().getAsJsonObject();
                JsonArray uv = lf.has("uv") ? lf.getAsJsonArray("uv").deepCopy() : ModelOps.arr(0, 0, 4, 4);
                JsonElement tex = lf.get("texture");
                // The box spans x0..x1 and y0..y1 and runs from the wall at z = 0 out to the given
                // depth, rounded to three decimals.
                double x0 = ModelOps.gd(fx.getAsJsonArray("box"), 0);
                double y0 = ModelOps.gd(fx.getAsJsonArray("box"), 1);
                double x1 = ModelOps.gd(fx.getAsJsonArray("box"), 2);
                double y1 = ModelOps.gd(fx.getAsJsonArray("box"), 3);
                double zd = ModelOps.gd(fx.getAsJsonArray("box"), 4);
                JsonObject box = new JsonObject();
                box.add("from", ModelOps.arr(x0, y0, 0));
                box.add("to", ModelOps.arr(x1, y1, ModelOps.round3(zd)));
                JsonObject bf = new JsonObject();
                for (String f : new String[]{"north", "south", "east", "west", "up", "down"}) {
                    JsonObject sf = new JsonObject();
                    sf.add("uv", uv.deepCopy());
                    sf.add("texture", tex);
                    bf.add(f, sf);
                }
                box.add("faces", bf);
                els.add(box);
                out.models.put(base + "_wallm", wm);
            } catch (Exception e) {
                Log.warn("lamp mount box for " + base + " failed: " + e);
            }
        }
    }

    // ------------------------------------------------------------------
    // connecting table families from the manifest, plus their item models
    // ------------------------------------------------------------------

    private static double[] uvspan(double a, double b) {
        // Folds a coordinate span into the 0..16 texture tile based on the block that its start
        // falls in. For example, 18..22 gives 2..6, -6..0 gives 10..16, and 16..32 gives 0..16.
        double k = Math.floor(a / 16.0);
        return new double[]{a - 16 * k, b - 16 * k};
    }

    /**
     * Builds all six faces with UVs taken from the element's own position, so adjacent boxes
     * continue the texture across their shared edge. The vertical v span is flipped so texture v
     * runs downward, for example y 13..16 gives v 0..3.
     */
    private static JsonObject boxFaces(double[] frm, double[] to, String t) {
        double[] ux = uvspan(frm[0], to[0]);
        double[] uz = uvspan(frm[2], to[2]);
        double[] uy = uvspan(frm[1], to[1]);
        double[] vy = new double[]{16 - uy[1], 16 - uy[0]};
        JsonObject f = new JsonObject();
        f.add("up", ModelOps.face(t, ux[0], uz[0], ux[1], uz[1]));
        f.add("down", ModelOps.face(t, ux[0], uz[0], ux[1], uz[1]));
        f.add("north", ModelOps.face(t, ux[0], vy[0], ux[1], vy[1]));
        f.add("south", ModelOps.face(t, ux[0], vy[0], ux[1], vy[1]));
        f.add("east", ModelOps.face(t, uz[0], vy[0], uz[1], vy[1]));
        f.add("west", ModelOps.face(t, uz[0], vy[0], uz[1], vy[1]));
        return f;
    }

    /**
     * Makes a box element with all six faces set to texture t.
     */
    private static JsonObject mk(double[] frm, double[] to, String t, String cull) {
        JsonObject e = new JsonObject();
        e.add("from", ModelOps.arr(frm));
        e.add("to", ModelOps.arr(to));
        JsonObject faces = boxFaces(frm, to, t);
        // cull must name one of the six faces. That face is then culled against the neighbour on
        // the same side.
        if (cull != null) faces.getAsJsonObject(cull).addProperty("cullface", cull);
        e.add("faces", faces);
        return e;
    }

    /** Copies a family table texture from the installed custom pack on demand
     * (family textures need not be in the job list). */
    private void ensureMangledTexture(Manifest.PackDef pk, String ref) {
        // Only dalrador:block refs can be pack textures, so vanilla or null refs return at once
        // and are handled later by embedTex.
        if (ref == null || !ref.startsWith("dalrador:block/")) return;
        String mangled = ref.substring("dalrador:block/".length());
        // Texture names already copied, for example by a job's rewrite, are not searched again.
        if (copiedTex.contains(mangled)) return;
        TexIndex ti = texIdx.get(pk.key);
        if (ti == null) return;
        // Linear search through the pack's relative paths, comparing each one's mangled name with
        // the ref. The first match is copied, and no match is logged.
        for (String rel : ti.relset) {
            if (ModelOps.sanitizeTex(pk.prefix + rel.replace("/", "__")).equals(mangled)) {
                copyCustom(pk.key, rel, mangled);
                return;
            }
        }
        Log.warn("table family texture " + ref + " not found in installed '" + pk.key + "' pack");
    }

    /**
     * Each table family in the manifest produces block models that share one textures object, plus
     * an inventory model in tableItemModels. The flush style makes top and leg models, and the
     * overhang style makes top, edge and corner models.
     */
    private void connectingTables() {
        JsonObject fams = mf.tableFamilies();
        if (fams == null) return;
        Map<String, Integer> missing = new LinkedHashMap<>();
        int made = 0;
        for (String fam : fams.keySet()) {
            JsonObject info = fams.getAsJsonObject(fam);
            // The family's owning pack is the first manifest pack whose prefix equals the family
            // prefix. An absent prefix matches a pack whose prefix is empty.
            String prefix = info.has("prefix") ? ModelOps.asStr(info.get("prefix")) : "";
            if (prefix == null) prefix = "";
            Manifest.PackDef pk = null;
            for (Manifest.PackDef p : mf.packs)
                if (prefix.equals(p.prefix)) { pk = p; break; }
            // Families whose pack is not in the manifest or not scanned are counted, keyed by pack
            // key, or by the prefix when no pack matched. They are reported once each after the
            // loop.
            if (pk == null || !scan.byPack.containsKey(pk.key)) {
                missing.merge(pk != null ? pk.key : "prefix '" + prefix + "'", 1, Integer::sum);
                continue;
            }
            // Any style other than "overhang", including an absent one, builds the flush layout.
            String style = info.has("style") ? ModelOps.asStr(info.get("style")) : "flush";
            String tex0 = ModelOps.asStr(info.get("tex"));
            // Legs use tex unless the family gives a separate legtex.
            String legtex = info.has("legtex") ? ModelOps.asStr(info.get("legtex")) : tex0;
            String particle = ModelOps.asStr(info.get("particle"));
            String tbid = prefix + fam + "_table";
            JsonObject tex = new JsonObject();
            tex.addProperty("0", tex0);
            tex.addProperty("1", legtex);
            tex.addProperty("particle", particle);
            // Copies any pack textures the family references. These may not appear in any job, so
            // rewriteTexTexdir would never have copied them.
            ensureMangledTexture(pk, tex0);
            ensureMangledTexture(pk, legtex);
            ensureMangledTexture(pk, particle);
            // All models of the family share one render type, chosen from its three texture refs.
            String renderType = renderTypeFor(tex);

            // The top slab is 3 units thick at y 13..16 and only its up face is culled. This same
            // object also goes into the inventory element array.
            JsonObject topEl = mk(new double[]{0, 13, 0}, new double[]{16, 16, 16}, "#0", "up");
            JsonObject tm = new JsonObject();
            tm.addProperty("ambientocclusion", false);
            tm.addProperty("render_type", renderType);
            // One tex object is attached to every model of the family, including the inventory
            // model, so in-place edits such as embedPass's apply to all of them.
            tm.add("textures", tex);
            JsonArray tEls = new JsonArray();
            tEls.add(topEl);
            tm.add("elements", tEls);
            out.models.put(tbid + "_top", tm);

            // Overhang tops reach 6 units past the block. The edge model hangs the slab out to the
            // north (z -6..0), and the corner model adds the diagonal square and a leg at -3..-1.
            if ("overhang".equals(style)) {
                double ov = 6;
                JsonObject edgeEl = mk(new double[]{0, 13, -ov}, new double[]{16, 16, 0}, "#0", null);
                JsonObject em = new JsonObject();
                em.addProperty("ambientocclusion", false);
                em.addProperty("render_type", renderType);
                em.add("textures", tex);
                JsonArray eEls = new JsonArray();
                eEls.add(edgeEl);
                em.add("elements", eEls);
                out.models.put(tbid + "_edge", em);

                JsonArray cornerEls = new JsonArray();
                // The corner leg is 2x2 and 14 tall, so it reaches just into the tabletop at y 13.
                cornerEls.add(mk(new double[]{-ov, 13, -ov}, new double[]{0, 16, 0}, "#0", null));
                cornerEls.add(mk(new double[]{-3, 0, -3}, new double[]{-1, 14, -1}, "#1", null));
                JsonObject cm = new JsonObject();
                cm.addProperty("ambientocclusion", false);
                cm.addProperty("render_type", renderType);
                cm.add("textures", tex);
                cm.add("elements", cornerEls);
                out.models.put(tbid + "_corner", cm);

                // The inventory view shows the whole table alone: top, the four overhang strips,
                // the four corner squares, and four legs just outside the block at -3 and 17.
                JsonArray invEls = new JsonArray();
                invEls.add(topEl);
                invEls.add(edgeEl);
                invEls.add(mk(new double[]{0, 13, 16}, new double[]{16, 16, 16 + ov}, "#0", null));
                invEls.add(mk(new double[]{-ov, 13, 0}, new double[]{0, 16, 16}, "#0", null));
                invEls.add(mk(new double[]{16, 13, 0}, new double[]{16 + ov, 16, 16}, "#0", null));
                double[][] corners = {{-ov, -ov}, {16, -ov}, {-ov, 16}, {16, 16}};
                for (double[] c : corners)
                    invEls.add(mk(new double[]{c[0], 13, c[1]},
                            new double[]{c[0] + ov, 16, c[1] + ov}, "#0", null));
                double[][] legs = {{-3, -3}, {17, -3}, {-3, 17}, {17, 17}};
                for (double[] l : legs)
                    invEls.add(mk(new double[]{l[0], 0, l[1]},
                            new double[]{l[0] + 2, 14, l[1] + 2}, "#1", null));
                // The overhang inventory model is built by ItemModels.writeItemModel from these
                // elements and the shared textures.
                tableItemModels.put(tbid, ItemModels.writeItemModel(tbid, invEls, tex, null));
            } else {
                // The flush style puts a 3x3 leg at 1..4 under a full-block top. The inventory
                // model shows all four legs inset 1 unit from each side.
                JsonObject legEl = mk(new double[]{1, 0, 1}, new double[]{4, 13, 4}, "#1", null);
                JsonObject lm = new JsonObject();
                lm.addProperty("ambientocclusion", false);
                lm.addProperty("render_type", renderType);
                lm.add("textures", tex);
                JsonArray lEls = new JsonArray();
                lEls.add(legEl);
                lm.add("elements", lEls);
                out.models.put(tbid + "_leg", lm);

                JsonArray invEls = new JsonArray();
                invEls.add(topEl);
                invEls.add(mk(new double[]{1, 0, 1}, new double[]{4, 13, 4}, "#1", null));
                invEls.add(mk(new double[]{12, 0, 1}, new double[]{15, 13, 4}, "#1", null));
                invEls.add(mk(new double[]{1, 0, 12}, new double[]{4, 13, 15}, "#1", null));
                invEls.add(mk(new double[]{12, 0, 12}, new double[]{15, 13, 15}, "#1", null));
                JsonObject im = new JsonObject();
                // The flush inventory model inherits from the vanilla block parent and sets only a
                // gui display, at the usual 30/225 angle and 0.625 scale.
                im.addProperty("parent", "minecraft:block/block");
                im.addProperty("ambientocclusion", false);
                im.add("textures", tex);
                im.add("elements", invEls);
                JsonObject disp = new JsonObject();
                disp.add("gui", JsonParser.parseString("{\"rotation\":[30,225,0],"
                        + "\"translation\":[0,0,0],\"scale\":[0.625,0.625,0.625]}"));
                im.add("display", disp);
                tableItemModels.put(tbid, im);
            }
            made++;
        }
        for (Map.Entry<String, Integer> en : missing.entrySet())
            Log.info("pack '" + en.getKey() + "' not installed - " + en.getValue()
                    + " connecting table families skipped");
        if (made > 0) Log.info("connecting tables: " + made + " families generated");
    }

    // ------------------------------------------------------------------
    // tp side holders: shift the base back by 11, then add a mirrored _right variant
    // ------------------------------------------------------------------

    private void tpSideModels() {
        // The base model is changed in place, so the stored id model itself moves 11 units back
        // along z. The mirrored "_right" variant is then built from that moved version.
        JsonArray ids = mf.tpSideIds();
        if (ids == null) return;
        for (JsonElement je : ids) {
            String id = je.getAsString();
            JsonObject base = out.models.get(id);
            if (base == null) {
                Log.warn("tp side holder base model " + id + " missing - side variants skipped");
                continue;
            }
            // Any listed id is shifted again each time it appears, since nothing records that it
            // was already done.
            ModelOps.shiftElements(base.getAsJsonArray("elements"), 0, 0, -11.0);
            out.models.put(id + "_right", ModelOps.mirrorX(base));
        }
    }

    // ------------------------------------------------------------------
    // runtime basepack embedding
    // ------------------------------------------------------------------

    private void embedPass() {
        // Cache shared across all models, keyed by vanilla path. The value is the embedded ref, or
        // the original ref when no source texture exists, so each path is resolved and copied
        // once.
        Map<String, String> embedded = new HashMap<>(); // vanilla path -> embedded ref or original
        int nfix = 0;
        // includes table inventory models
        ArrayList<JsonObject> targets = new ArrayList<>(out.models.values());
        // Table inventory models are included because they hold texture refs too, even though they
        // are serialized under models/item.
        targets.addAll(tableItemModels.values());
        for (JsonObject mj : targets) {
            JsonObject tex = mj.has("textures") && mj.get("textures").isJsonObject()
                    ? mj.getAsJsonObject("textures") : null;
            if (tex == null || tex.size() == 0) continue;
            boolean changed = false;
            // Iterates over a copy of the keys because addProperty replaces entries in the same
            // object while the loop runs.
            for (String k : new ArrayList<>(tex.keySet())) {
                String v = ModelOps.asStr(tex.get(k));
                if (v == null || v.startsWith("#")) continue;
                // Refs in other namespaces, including those already rewritten to dalrador:, come
                // back unchanged, so a textures object shared by several models is safe to process
                // again.
                String nv = embedTex(v, embedded);
                if (!nv.equals(v)) { tex.addProperty(k, nv); changed = true; }
            }
            if (changed) nfix++;
        }
        // The cache holds every vanilla path seen. Entries starting with "dalrador" were
        // embedded; the rest stay vanilla refs.
        long hits = embedded.values().stream().filter(v -> v.startsWith("dalrador")).count();
        // Counts unique paths rather than refs. The unresolved count is every cached path whose
        // value is not a dalrador ref.
        Log.info("basepack textures embedded: " + hits + " | models rewritten: " + nfix
                + " | unresolved vanilla refs kept: " + (embedded.size() - hits));
    }

    /**
     * Resolves a vanilla ref to a copy under textures/block/bp/ and returns the new dalrador ref.
     * Refs in other namespaces, and vanilla paths with no source anywhere, are returned unchanged.
     */
    private String embedTex(String ref, Map<String, String> embedded) {
        int c = ref.indexOf(':');
        String ns, path;
        // A ref without a colon, or one ending in a colon, is treated as a minecraft path made of
        // the whole string.
        if (c < 0 || c == ref.length() - 1) { ns = "minecraft"; path = ref; }
        else { ns = ref.substring(0, c); path = ref.substring(c + 1); }
        if (!ns.equals("minecraft")) return ref;
        // A cache hit returns the earlier result, which may be the original unresolved ref.
        String cachedRef = embedded.get(path);
        if (cachedRef != null) return cachedRef;
        // The scanned vanilla textures are tried first by full path. If that fails, the file base
        // name is looked up among the top-level cit files.
        byte[] src = scan.mcTextures.get(path + ".png");
        byte[] meta;
        if (src != null) {
            meta = scan.mcTextures.get(path + ".png.mcmeta");
        } else {
            String bn = path.substring(path.lastIndexOf('/') + 1);
            src = scan.citFiles.get(bn + ".png");
            meta = scan.citFiles.get(bn + ".png.mcmeta");
        }
        // Misses are cached too, so the same vanilla path is not searched again for later models.
        if (src == null) { embedded.put(path, ref); return ref; } // unresolved stays vanilla
        // A "block/" path drops that prefix ("block/stone" becomes "bp/stone"). Any other path
        // joins its segments with underscores ("item/apple" becomes "bp/item_apple").
        String sub = path.startsWith("block/") ? path.substring(6) : path.replace("/", "_");
        out.files.put("textures/block/bp/" + sub + ".png", src);
        if (meta != null) out.files.put("textures/block/bp/" + sub + ".png.mcmeta", meta);
        String nv = "dalrador:block/bp/" + sub;
        embedded.put(path, nv);
        return nv;
    }

    // ------------------------------------------------------------------
    // write models/block and models/item
    // ------------------------------------------------------------------

    private void serializeModels() {
        // Block models are written in insertion order. A later pass that stored a model under an
        // existing id has already replaced the earlier one.
        for (Map.Entry<String, JsonObject> en : out.models.entrySet())
            out.files.put("models/block/" + en.getKey() + ".json",
                    GSON.toJson(en.getValue()).getBytes(StandardCharsets.UTF_8));
        // Inventory models are written under models/item with the same table ids, so a table's
        // block models and item model share a base name.
        for (Map.Entry<String, JsonObject> en : tableItemModels.entrySet())
            out.files.put("models/item/" + en.getKey() + ".json",
                    GSON.toJson(en.getValue()).getBytes(StandardCharsets.UTF_8));
    }
}
