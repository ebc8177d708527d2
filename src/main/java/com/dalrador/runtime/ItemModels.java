/*
 * Turns the block models already generated in a ModelPipeline.Result into item model JSON, storing
 * each file as UTF-8 bytes in the result's files map under "models/item/<id>.json". emit is the
 * entry point. For each model job it writes a plain parent reference, a flat generated icon or a
 * model from writeItemModel, then adds parent-only items for sofa and multi blocks that still have
 * none. writeItemModel shrinks models larger than a block uniformly about their centre into the
 * 0..16 cube. Both passes read r.models and write r.files, and the second pass checks r.files, so
 * the job loop must run first.
 */
package com.dalrador.runtime;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/** Builds item models from the generated block models, driven by the manifest's model jobs. */
public final class ItemModels {
    private static final Gson GSON = new Gson();
    private ItemModels() {}

    /**
     * Walks the model jobs, then the block list. n counts only item files written, not the two
     * block placeholders added at the end.
     */
    public static void emit(Manifest mf, ModelPipeline.Result r) {
        int n = 0;
        for (Manifest.ModelJob job : mf.modelJobs) {
            String out = job.out;
            // Screen jobs never get an item model.
            if ("screen".equals(job.type)) continue;
            boolean signItem = mf.signOverlayItems() != null && mf.signOverlayItems().has(out);
            // Outputs that are neither a block id nor a sign overlay item are skipped, and so are
            // those whose block model was not generated. A sign overlay item passes with def null,
            // which the toggle check below guards against.
            if (!mf.byId.containsKey(out) && !signItem) continue;
            JsonObject bm = r.models.get(out);
            if (bm == null) continue;

            Manifest.BlockDef def = mf.byId.get(out);
            JsonObject im;
            // Rack jobs and blocks with toggle above zero reuse the block model unchanged as their
            // item, without the rescaling done by writeItemModel.
            if ("rack".equals(job.type) || (def != null && def.toggle > 0)) {
                im = new JsonObject();
                im.addProperty("parent", "dalrador:block/" + out);
            } else if (job.synth) {
                im = synthIcon(bm);
            } else {
                im = itemModel(out, bm);
            }
            r.files.put("models/item/" + out + ".json", GSON.toJson(im).getBytes(StandardCharsets.UTF_8));
            n++;
        }
        // Sofa and multi blocks without an item model of their own get one parented
        // to their part model (sofa -> the S part, multi -> _seg0).
        for (Manifest.BlockDef def : mf.blocks) {
            String parent; // the part/segment model carrying their art
            if ("sofa".equals(def.kind)) {
                parent = sofaSPartId(mf, def);
                // Skipped when the manifest lacks the family or its S part model was never
                // generated.
                if (parent == null || !r.models.containsKey(parent)) continue;
            } else if ("multi".equals(def.kind)) {
                parent = def.id + "_seg0";
                if (!r.models.containsKey(parent)) continue;
            } else continue;
            String key = "models/item/" + def.id + ".json";
            // Blocks that already got an item from the job loop keep it; this pass only fills
            // gaps.
            if (r.files.containsKey(key)) continue;
            JsonObject im = new JsonObject();
            im.addProperty("parent", "dalrador:block/" + parent);
            r.files.put(key, GSON.toJson(im).getBytes(StandardCharsets.UTF_8));
            n++;
        }
        // empty placeholder models for the filler blocks
        r.files.put("models/block/wide_filler.json", "{}".getBytes(StandardCharsets.UTF_8));
        r.files.put("models/block/shelf_top.json", "{}".getBytes(StandardCharsets.UTF_8));
        Log.info("item models generated: " + n);
    }

    /** Model id of the S part of the sofa's family, or null when the family or its 's' entry is missing. */
    public static String sofaSPartId(Manifest mf, Manifest.BlockDef b) {
        JsonObject fams = mf.sofaFamilies();
        if (fams == null) return null;
        String fam = b.id;
        // b.pack is an index into packs; an out-of-range index leaves the id unstripped.
        Manifest.PackDef pk = (b.pack >= 0 && b.pack < mf.packs.size()) ? mf.packs.get(b.pack) : null;
        // Example: id "ab_oak_sofa" in a pack with prefix "ab_" becomes "oak_sofa", and the suffix
        // strip below gives "oak", the key looked up in sofaFamilies.
        if (pk != null && !pk.prefix.isEmpty() && fam.startsWith(pk.prefix)) {
            fam = fam.substring(pk.prefix.length());
        }
        if (fam.endsWith("_sofa")) fam = fam.substring(0, fam.length() - "_sofa".length());
        JsonElement f = fams.get(fam);
        // A family entry that is not an object or has no "s" key yields null, the same as a
        // missing family.
        if (f != null && f.isJsonObject() && f.getAsJsonObject().has("s")) {
            return f.getAsJsonObject().get("s").getAsString();
        }
        return null;
    }

    /** Flat "generated" item icon using the block model's texture "0". */
    private static JsonObject synthIcon(JsonObject bm) {
        // Used when the block model has no textures object or no "0" key, so the icon still names
        // a texture.
        String layer = "dalrador:block/missing";
        JsonObject tex = bm.getAsJsonObject("textures");
        if (tex != null && tex.has("0")) layer = tex.get("0").getAsString();
        JsonObject im = new JsonObject();
        im.addProperty("parent", "minecraft:item/generated");
        im.addProperty("render_type", "minecraft:cutout");
        JsonObject t = new JsonObject(); t.addProperty("layer0", layer);
        im.add("textures", t);
        return im;
    }

    // ===== item display =====
    private static JsonObject itemModel(String bid, JsonObject bm) {
        // Each section is passed only when it has the expected JSON type; otherwise writeItemModel
        // gets null, and missing elements lead to a plain parent reference.
        return writeItemModel(bid,
            bm.has("elements") && bm.get("elements").isJsonArray() ? bm.getAsJsonArray("elements") : null,
            bm.has("textures") && bm.get("textures").isJsonObject() ? bm.getAsJsonObject("textures") : null,
            bm.has("display") && bm.get("display").isJsonObject() ? bm.getAsJsonObject("display") : null);
    }

    /** Models spanning more than 17px are scaled into the 16px cube around their centre;
     *  all others simply parent the block model. */
    public static JsonObject writeItemModel(String bid, JsonArray elements, JsonObject textures, JsonObject display) {
        // Without elements there is nothing to measure, so the model just parents the block model.
        boolean hasEl = elements != null && !elements.isEmpty();
        if (hasEl) {
            double[] b = bounds(elements);
            // span is the largest extent over the three axes. If no element had both from and to,
            // bounds keeps its sentinels, the difference is negative infinity, and the parent form
            // is used.
            double span = Math.max(b[3] - b[0], Math.max(b[4] - b[1], b[5] - b[2]));
            // Only spans above 17 are rescaled; a span of exactly 17 still parents the block
            // model.
            if (span > 17) {
                // Example: x from -8 to 24 gives span 32, s 0.5 and centre 8, so tf maps -8 to 0
                // and 24 to 16. The other axes shrink by the same factor, keeping proportions.
                double s = 16.0 / span;
                double cx = (b[0] + b[3]) / 2, cy = (b[1] + b[4]) / 2, cz = (b[2] + b[5]) / 2;
                // tf rewrites coordinates in place, so working on a copy leaves the caller's
                // elements unchanged.
                JsonArray scaled = elements.deepCopy();
                for (JsonElement je : scaled) {
                    JsonObject el = je.getAsJsonObject();
                    tf(el.getAsJsonArray("from"), s, cx, cy, cz);
                    tf(el.getAsJsonArray("to"), s, cx, cy, cz);
                    JsonObject rot = el.has("rotation") && el.get("rotation").isJsonObject()
                        ? el.getAsJsonObject("rotation") : null;
                    // Rotation origins get the same transform, so rotated elements still pivot at
                    // the same point relative to their shrunken geometry.
                    if (rot != null && rot.has("origin")) tf(rot.getAsJsonArray("origin"), s, cx, cy, cz);
                }
                // declare a particle texture: the first non-alias texture, else oak planks
                JsonObject tex = textures != null ? textures.deepCopy() : new JsonObject();
                if (!tex.has("particle")) {
                    String p = null;
                    for (String k : tex.keySet()) {
                        JsonElement v = tex.get(k);
                        // Values starting with "#" refer to another texture key and are skipped.
                        // Keys are visited in the object's insertion order.
                        if (v.isJsonPrimitive() && !v.getAsString().startsWith("#")) { p = v.getAsString(); break; }
                    }
                    tex.addProperty("particle", p != null ? p : "minecraft:block/oak_planks");
                }
                JsonObject gui = null;
                // The block model's gui transform is kept, but its translation is zeroed because
                // the scaled geometry is centred on 8.
                if (display != null && display.has("gui") && display.get("gui").isJsonObject()) {
                    gui = display.getAsJsonObject("gui").deepCopy();
                    JsonArray zero = new JsonArray(); zero.add(0); zero.add(0); zero.add(0);
                    gui.add("translation", zero);
                }
                // Fallback gui transform when the block model declares none.
                if (gui == null) gui = JsonParser.parseString("{\"rotation\":[30,225,0],\"translation\":[0,0,0],\"scale\":[0.625,0.625,0.625]}").getAsJsonObject();
                JsonObject im = new JsonObject();
                im.addProperty("parent", "minecraft:block/block");
                im.addProperty("ambientocclusion", false);
                im.add("textures", tex);
                im.add("elements", scaled);
                // Only the gui transform is emitted; any other display contexts in the block model
                // are dropped.
                JsonObject d = new JsonObject(); d.add("gui", gui); im.add("display", d);
                return im;
            }
        }
        JsonObject im = new JsonObject();
        im.addProperty("parent", "dalrador:block/" + bid);
        return im;
    }

    /**
     * Maps one coordinate triple in place: subtract the centre, multiply by s, then add 8, the
     * middle of the 16-unit cube. Null arrays or arrays with fewer than three entries are left
     * untouched.
     */
    private static void tf(JsonArray p, double s, double cx, double cy, double cz) {
        if (p == null || p.size() < 3) return;
        double x = (p.get(0).getAsDouble() - cx) * s + 8;
        double y = (p.get(1).getAsDouble() - cy) * s + 8;
        double z = (p.get(2).getAsDouble() - cz) * s + 8;
        p.set(0, new JsonPrimitive(x));
        p.set(1, new JsonPrimitive(y));
        p.set(2, new JsonPrimitive(z));
    }

    private static double[] bounds(JsonArray elements) {
        // Minimums start at the largest double and maximums at its negative, so the first
        // element's values replace both. Taking min and max per axis also handles from greater
        // than to.
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (JsonElement je : elements) {
            JsonObject el = je.getAsJsonObject();
            JsonArray f = el.getAsJsonArray("from"), t = el.getAsJsonArray("to");
            // Elements lacking from or to do not affect the bounds.
            if (f == null || t == null) continue;
            for (int i = 0; i < 3; i++) {
                double lo = Math.min(f.get(i).getAsDouble(), t.get(i).getAsDouble());
                double hi = Math.max(f.get(i).getAsDouble(), t.get(i).getAsDouble());
                b[i] = Math.min(b[i], lo); b[i + 3] = Math.max(b[i + 3], hi);
            }
        }
        return b;
    }
}
