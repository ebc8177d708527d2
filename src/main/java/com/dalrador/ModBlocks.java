/*
 * Builds the furniture registry at runtime from a manifest and a set of loaded block models.
 * initRuntime walks every manifest block definition, picks collision boxes from the model elements
 * (or from synthetic plates), and sends each block to a kind-specific reg* helper. Every helper
 * ends by appending the block to ALL and to its pack list, and sometimes to a feature list such as
 * STORAGES or SHELVES. The public static lists, maps and suppliers are the shared state other
 * classes read; they stay empty or null until initRuntime has run.
 */
package com.dalrador;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalrador.runtime.ItemModels;
import com.dalrador.runtime.Log;
import com.dalrador.runtime.Manifest;
import com.dalrador.runtime.ModelPipeline;
import com.dalrador.runtime.ShapeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2389;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** Furniture block registry. Populated at runtime by initRuntime()
 *  from the block manifest and the model shapes. */
public final class ModBlocks {

    /**
     * Every block registered through the reg* helpers, in manifest order; the wide filler and
     * shelf top blocks are not added here.
     */
    public static final List<class_2248> ALL          = new ArrayList<>();
    /**
     * Water basins, plus any block whose chosen model declares render_type minecraft:translucent.
     */
    public static final List<class_2248> TRANSLUCENT  = new ArrayList<>();
    public static final List<class_2248> FRAMES       = new ArrayList<>();
    public static final List<class_2248> STORAGES     = new ArrayList<>();
    public static final List<class_2248> CLOTHS       = new ArrayList<>();
    public static final List<class_2248> SHELVES      = new ArrayList<>();
    /** Per-pack block lists; index = pack index from the manifest. */
    @SuppressWarnings("unchecked")
    public static List<class_2248>[] PACKS = (List<class_2248>[]) new List[]{ new ArrayList<class_2248>() };

    /** Per-pack tab names from the manifest (pack index = category index). */
    public static String[] PACK_NAMES = { "Mizuno" };

    /** Wide block id → footprint cell offsets (dx, dz). */
    public static final Map<String, int[][]> WIDE_CELLS = new HashMap<>();
    /** Wide block id → cell key → shapes facing north, east, south, west. */
    public static final Map<String, Map<Integer, class_265[]>> WIDE_SHAPES = new HashMap<>();
    /**
     * Null until initRuntime creates it; WIDE_FILLER reads this field on each get(), so it sees
     * the value set later.
     */
    public static class_2248 WIDE_FILLER_BLOCK;
    public static final Supplier<class_2248> WIDE_FILLER = () -> WIDE_FILLER_BLOCK;
    /**
     * Also assigned in initRuntime; SHELF_TOP returns null if called earlier.
     */
    public static class_2248 SHELF_TOP_BLOCK;
    public static final Supplier<class_2248> SHELF_TOP = () -> SHELF_TOP_BLOCK;

    /**
     * Packs a cell offset into one int: (dx + 8) * 32 + (dz + 8); e.g. (0, 0) gives 264 and (-1,
     * 2) gives 7 * 32 + 10 = 234. Keys stay distinct while dz + 8 stays in 0..31.
     */
    public static int wkey(int dx, int dz) { return (dx + 8) * 32 + (dz + 8); }
    /** Towel names from the manifest's towels "bids" list. Populated at runtime. */
    public static String[] TOWEL_NAMES = new String[0];

    // =========================================================================
    // Shape builder helpers
    // =========================================================================

    private static class_2960 id(String name) { return class_2960.method_60655("dalrador", name); }

    /**
     * Inputs are in 16ths of a block, so 8 becomes 0.5 and 16 becomes 1.0.
     */
    private static class_265 box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return class_259.method_1081(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
    }

    /** Union of [x0,y0,z0,x1,y1,z1] boxes in 16ths; a full cube when there are none. */
    private static class_265 unionShape(float[][] boxes) {
        // An empty list gives method_1077 rather than an empty union, so a missing model or empty
        // secondary list yields that shape, not nothing.
        if (boxes.length == 0) return class_259.method_1077();
        // Starts from method_1073 and folds each box in with method_1084.
        class_265 s = class_259.method_1073();
        for (float[] b : boxes) {
            s = class_259.method_1084(s, box(b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        return s;
    }

    /**
     * Shared properties for the wooden kinds; every call builds a fresh builder, so the light
     * setting never leaks between blocks.
     */
    private static class_4970.class_2251 wood(int light) {
        var p = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_9632(1.2F).method_9626(class_2498.field_11547).method_22488();
        // The light level is a constant captured from the argument; with 0 the builder's default
        // stays.
        if (light > 0) p.method_9631(s -> light);
        return p;
    }

    /**
     * Registers the block under dalrador:name, then a class_1747 wrapping it under the same id in
     * the second registry, then records it. Callers rely on the block being the last entry in ALL
     * when this returns.
     */
    private static class_2248 place(String name, class_2248 b, int pack) {
        class_2378.method_10230(class_7923.field_41175, id(name), b);
        class_2378.method_10230(class_7923.field_41178, id(name), new class_1747(b, new class_1792.class_1793()));
        ALL.add(b);
        PACKS[pack].add(b);
        return b;
    }

    /**
     * Default path for deco blocks: one shape from the union of all boxes.
     */
    private static void reg(String name, float[][] boxes, boolean solid, int mode, int light, int pack, boolean sit) {
        class_2248 b = new DecoBlock(wood(light), unionShape(boxes), solid, mode, sit);
        place(name, b, pack);
    }
    private static void regSideHolder(String name, float[][] boxes, boolean solid, int mode, int light, int pack, boolean sit) {
        class_2248 b = new SideHolderBlock(wood(light), unionShape(boxes), solid, mode, sit);
        place(name, b, pack);
    }
    private static void regMulti(String name, int segments, int pack) {
        class_2248 b = new MultiDecoBlock(wood(0), segments);
        place(name, b, pack);
    }
    private static void regFrame(String name, int pack) {
        class_2248 b = new FrameBlock(wood(0));
        place(name, b, pack);
        FRAMES.add(b);
    }
    private static void regStorage(String name, float[][] boxes, boolean solid, int mode, int pack, boolean sit) {
        class_2248 b = new StorageBlock(wood(0), unionShape(boxes), solid, mode, sit);
        place(name, b, pack);
        STORAGES.add(b);
    }
    private static void regShelf(String name, float[][] boxes, float[][] slots,
                                 float[][] topBoxes, boolean solid, int mode, int pack, boolean sit) {
        class_2248 b = new ShelfBlock(wood(0), unionShape(boxes), slots, topBoxes, solid, mode, sit);
        place(name, b, pack);
        SHELVES.add(b);
    }
    private static void regWater(String name, float[][] boxes, boolean solid, int mode, int pack, boolean sit) {
        var p = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16008)
                .method_9632(1.2F).method_9626(class_2498.field_11544).method_22488();
        class_2248 b = new WaterBasinBlock(p, unionShape(boxes), solid, mode, sit);
        place(name, b, pack);
        // Water basins go into TRANSLUCENT here, which is why initRuntime skips its own
        // translucency check for the water kind.
        TRANSLUCENT.add(b);
    }
    private static void regLamp(String name, float[][] floorB, float[][] wallB, int light, int pack) {
        // Light is not constant: it is the given level only while the state's LampBlock.LIT
        // property is true, otherwise 0.
        var p = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16008)
                .method_9632(0.6F).method_9626(class_2498.field_17734).method_22488()
                .method_9631(s -> s.method_11654(LampBlock.LIT) ? light : 0);
        place(name, new LampBlock(p, unionShape(floorB), unionShape(wallB)), pack);
    }
    private static void regPot(String name, float[][] floorB, float[][] wallB, float[][] ceilB,
                               boolean hasFloor, boolean hasCeiling, boolean wallOpposite,
                               int light, int pack) {
        var p = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16004)
                .method_9632(0.4F).method_9626(class_2498.field_28694).method_22488();
        if (light > 0) p.method_9631(s -> light);
        place(name, new PotBlock(p, unionShape(floorB), unionShape(wallB), unionShape(ceilB),
                hasFloor, hasCeiling, wallOpposite), pack);
    }
    private static void regBed(String name, float[][] boxes, boolean solid, int pack) {
        // Does not use place because the item must be a BedDecoItem; the ALL and PACKS bookkeeping
        // below is repeated by hand, so changes to place have to be copied here.
        class_2248 b = new BedOverlayBlock(wood(0), unionShape(boxes), solid);
        class_2378.method_10230(class_7923.field_41175, id(name), b);
        class_2378.method_10230(class_7923.field_41178, id(name), new BedDecoItem(b, new class_1792.class_1793()));
        ALL.add(b);
        PACKS[pack].add(b);
    }
    private static void regTableLeg(String name, float[][] boxes, boolean solid, int pack) {
        place(name, new TableLegBlock(wood(0), unionShape(boxes), solid), pack);
    }
    private static void regTrestle(String name, float[][] boxes, boolean solid, int pack) {
        place(name, new TrestleBlock(wood(0), unionShape(boxes), solid), pack);
    }
    private static void regClothOverlay(String name, int pack) {
        // Also bypasses place to attach a ClothCoverItem, and repeats the ALL, PACKS and CLOTHS
        // bookkeeping itself.
        class_2248 b = new ClothCoverBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15979)
                .method_9632(0.4F).method_9626(class_2498.field_11543)
                .method_22488());
        class_2378.method_10230(class_7923.field_41175, id(name), b);
        class_2378.method_10230(class_7923.field_41178, id(name), new ClothCoverItem(b, new class_1792.class_1793()));
        ALL.add(b);
        PACKS[pack].add(b);
        CLOTHS.add(b);
    }
    private static void regStorageM(String name, float[][] boxes, boolean solid, int mode, int pack, boolean sit) {
        class_2248 b = new MirroredStorageBlock(wood(0), unionShape(boxes), solid, mode, sit);
        place(name, b, pack);
        STORAGES.add(b);
    }
    private static void regStackStorage(String name, float[][] upperBoxes, float[][] lowerBoxes,
                                        boolean solid, int mode, int pack, boolean sit) {
        // The two box lists give separate upper and lower shapes; initRuntime passes the upper
        // boxes twice when there is no paired lower model.
        class_2248 b = new StackDrawerBlock(wood(0), unionShape(upperBoxes), unionShape(lowerBoxes), solid, mode, sit);
        place(name, b, pack);
        STORAGES.add(b);
    }
    private static void regOverlay(String name, int pack) {
        place(name, new OverlayBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16004).method_9632(0.4F)
                .method_9626(class_2498.field_28702).method_22488()), pack);
    }
    private static void regSign(String name, float[][] boxes, int pack) {
        place(name, new FramedSignBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996).method_9632(1.2F)
                .method_9626(class_2498.field_11547).method_22488(),
                unionShape(boxes)), pack);
    }
    // Sign part items: plain items, not blocks.
    public static final List<class_1792> EXTRA_ITEMS = new ArrayList<>();
    /**
     * Both stay null until regSignItems runs inside initRuntime.
     */
    public static Supplier<class_1792> SIGN_BRACKET, SIGN_FRAME;
    private static void regSignItems() {
        // The two part items are registered only as items, with no block, and are collected in
        // EXTRA_ITEMS rather than ALL.
        var bracket = class_2378.method_10230(class_7923.field_41178, id("oak_sign_0"),
                new class_1792(new class_1792.class_1793()));
        var frame = class_2378.method_10230(class_7923.field_41178, id("oak_sign_1"),
                new class_1792(new class_1792.class_1793()));
        // The lambdas capture the values the registry call returned.
        SIGN_BRACKET = () -> bracket;
        SIGN_FRAME   = () -> frame;
        EXTRA_ITEMS.add(bracket); EXTRA_ITEMS.add(frame);
    }
    private static void regRack(String name, int pack) {
        place(name, new TowelRackBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005).method_9632(1.2F)
                .method_9626(class_2498.field_11533).method_22488()), pack);
    }
    private static void regToggle(String name, int pack) {
        place(name, new ToggleBlock(wood(0)), pack);
    }
    private static void regSofa(String name, int pack) {
        place(name, new SofaBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996).method_9632(1.2F)
                .method_9626(class_2498.field_11543).method_22488()), pack);
    }
    private static void regTable(String name, int pack) {
        place(name, new TableBlock(wood(0)), pack);
    }
    private static void regPane(String name, int pack) {
        place(name, new class_2389(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16008).method_9632(0.4F)
                .method_9626(class_2498.field_11537).method_22488()), pack);
    }
    /**
     * Each box row holds eight numbers: cell dx, cell dz, then the six box coordinates in 16ths.
     * Boxes in the same cell are merged into one north-facing shape.
     */
    private static void regWide(String name, int pack, int[][] cells, float[][] boxes) {
        place(name, new WideBlock(wood(0)), pack);
        WIDE_CELLS.put(name, cells);
        Map<Integer, class_265> north = new HashMap<>();
        for (float[] bx : boxes) {
            int k = wkey((int) bx[0], (int) bx[1]);
            var s = box(bx[2], bx[3], bx[4], bx[5], bx[6], bx[7]);
            north.merge(k, s, class_259::method_1084);
        }
        Map<Integer, class_265[]> byCell = new HashMap<>();
        for (int[] c : cells) {
            int k = wkey(c[0], c[1]);
            // A footprint cell with no boxes gets the same starting shape unionShape begins from.
            var n = north.getOrDefault(k, class_259.method_1073());
            // Order is fixed: north, then the north shape rotated to east, south and west,
            // matching the WIDE_SHAPES layout.
            byCell.put(k, new class_265[]{ n,
                    WideBlock.rotateShape(n, class_2350.field_11034),
                    WideBlock.rotateShape(n, class_2350.field_11035),
                    WideBlock.rotateShape(n, class_2350.field_11039) });
        }
        WIDE_SHAPES.put(name, byCell);
    }

    /** Collision boxes from a model's elements; null when the model is missing. */
    private static float[][] modelBoxes(ModelPipeline.Result models, String name) {
        // Null here lets callers tell a missing model from one with no elements.
        var m = models.models.get(name);
        if (m == null) return null;
        return ShapeUtil.elemBoxes(m.getAsJsonArray("elements")).toArray(new float[0][]);
    }

    /** Secondary-variant model boxes; empty when the model is missing. */
    private static float[][] secondaryBoxes(ModelPipeline.Result models, String name) {
        // Used for optional variant models; an empty result makes unionShape fall back to
        // method_1077.
        var bx = modelBoxes(models, name);
        return bx != null ? bx : new float[0][];
    }

    /** Entries are [x0,y0,z0,x1,y1,z1] in 16ths; empty when the array is absent. */
    private static float[][] jsonBoxes(JsonArray arr) {
        // The six values of each entry are read by position; entries past index 5 are ignored.
        if (arr == null) return new float[0][];
        float[][] out = new float[arr.size()][];
        for (int i = 0; i < arr.size(); i++) {
            var b = arr.get(i).getAsJsonArray();
            out[i] = new float[]{ b.get(0).getAsFloat(), b.get(1).getAsFloat(), b.get(2).getAsFloat(),
                                  b.get(3).getAsFloat(), b.get(4).getAsFloat(), b.get(5).getAsFloat() };
        }
        return out;
    }

    /** Parts of a model that reach into the block above (y 16..32), clipped to the
     *  cell and shifted down to the 0..16 frame. Empty when the model is missing. */
    private static float[][] topBoxes(ModelPipeline.Result models, String name) {
        var m = models.models.get(name);
        if (m == null) return new float[0][];
        var raw = ShapeUtil.elemBoxesRaw(m.getAsJsonArray("elements"));
        var out = new ArrayList<float[]>();
        for (float[] b : raw) {
            // Clamps the element to the band above the block. An element from y 10 to 24 keeps
            // 16..24 and becomes 0..8 after the shift.
            float y0 = Math.max(b[1], 16f), y1 = Math.min(b[4], 32f);
            if (y1 - y0 < 0.05f) continue;            // no part inside the band
            // Clips x and z to the cell; an element spanning x -2..18 keeps 0..16.
            float x0 = Math.max(b[0], 0f), x1 = Math.min(b[3], 16f);
            float z0 = Math.max(b[2], 0f), z1 = Math.min(b[5], 16f);
            if (x1 - x0 < 0.05f || z1 - z0 < 0.05f) continue;  // nothing left inside the cell
            out.add(new float[]{ x0, y0 - 16f, z0, x1, y1 - 16f, z1 });
        }
        return out.toArray(new float[0][]);
    }

    private static boolean cfgBool(JsonObject o, String key) {
        // Missing object or missing key both read as false.
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    /** True when the model's render_type is minecraft:translucent. */
    private static boolean translucentModel(ModelPipeline.Result models, String name) {
        var m = models.models.get(name);
        // An absent model or absent render_type counts as not translucent.
        return m != null && m.has("render_type")
            && "minecraft:translucent".equals(m.get("render_type").getAsString());
    }

    // =========================================================================
    // Runtime block registry
    // =========================================================================

    public static void initRuntime(Manifest mf, ModelPipeline.Result models) {
        // one category per manifest pack, at least one
        int np = Math.max(1, mf.packs.size());
        // Fresh arrays are built and only then swapped into the statics, so PACKS, PACK_NAMES and
        // the category keys always have the same length.
        @SuppressWarnings("unchecked")
        List<class_2248>[] packLists = new List[np];
        String[] packNames = new String[np];
        String[] packKeys = new String[np];
        for (int i = 0; i < np; i++) {
            packLists[i] = new ArrayList<>();
            // The extra slot made when the manifest lists no packs gets the fallback tab name and
            // key.
            packNames[i] = i < mf.packs.size() ? mf.packs.get(i).tab : "Mizuno";
            packKeys[i] = i < mf.packs.size() ? mf.packs.get(i).key : "mizuno";
        }
        // Must happen before any reg* call, since place indexes PACKS by the pack number.
        PACKS = packLists;
        PACK_NAMES = packNames;
        DalraDor.CATEGORY_KEYS = packKeys;

        JsonObject towels = mf.towels();
        // TOWEL_NAMES is replaced only when bids is an array; otherwise the previous value, empty
        // by default, stays.
        if (towels != null && towels.has("bids") && towels.get("bids").isJsonArray()) {
            var tb = towels.getAsJsonArray("bids");
            String[] names = new String[tb.size()];
            for (int i = 0; i < tb.size(); i++) names[i] = tb.get(i).getAsString();
            TOWEL_NAMES = names;
        }

        // The helper blocks are registered only in the first registry, with no item, and are not
        // added to ALL or any pack.
        WIDE_FILLER_BLOCK = new WideFillerBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16008).method_9632(1.2F)
                .method_9626(class_2498.field_11547).method_22488().method_42327());
        class_2378.method_10230(class_7923.field_41175, id("wide_filler"), WIDE_FILLER_BLOCK);
        SHELF_TOP_BLOCK = new ShelfTopBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16008).method_9632(1.2F)
                .method_9626(class_2498.field_11547).method_22488().method_42327());
        class_2378.method_10230(class_7923.field_41175, id("shelf_top"), SHELF_TOP_BLOCK);
        // Runs once per initRuntime, before the block loop, so SIGN_BRACKET and SIGN_FRAME are set
        // even if the manifest has no signs.
        regSignItems();

        // Counts, per pack, blocks dropped because their main model is absent; skips of sofa,
        // multi, table and pot blocks are logged one by one instead.
        Map<Integer, Integer> skippedPerPack = new HashMap<>();
        // ids whose models are generated synthetically
        Set<String> synthOuts = new HashSet<>();
        // Ids produced by synthetic model jobs get a fixed plate shape instead of boxes read from
        // their model.
        for (Manifest.ModelJob j : mf.modelJobs) if (j.synth) synthOuts.add(j.out);
        for (Manifest.BlockDef b : mf.blocks) {
            // A pack index out of range falls back to pack 0 instead of failing.
            int pk = (b.pack >= 0 && b.pack < PACKS.length) ? b.pack : 0;
            // Sofa, multi and table blocks are checked against a part model rather than one named
            // by the block id, so they bypass the generic presence check below.
            if ("sofa".equals(b.kind)) {
                String sPart = ItemModels.sofaSPartId(mf, b);
                if (sPart == null || !models.models.containsKey(sPart)) {
                    Log.warn("sofa part model missing for '" + b.id + "' — block skipped");
                    continue;
                }
                regSofa(b.id, pk);
                // ALL's last entry is the sofa just appended by place; translucency follows the
                // part model.
                if (translucentModel(models, sPart)) TRANSLUCENT.add(ALL.get(ALL.size() - 1));
                continue;
            }
            if ("multi".equals(b.kind)) {
                if (!models.models.containsKey(b.id + "_seg0")) {
                    Log.warn("segment model missing for '" + b.id + "' — block skipped");
                    continue;
                }
                regMulti(b.id, b.multi, pk);
                if (translucentModel(models, b.id + "_seg0")) TRANSLUCENT.add(ALL.get(ALL.size() - 1));
                continue;
            }
            if ("table".equals(b.kind)) {
                if (!models.models.containsKey(b.id + "_top")) {
                    Log.warn("table model missing for '" + b.id + "' — block skipped");
                    continue;
                }
                regTable(b.id, pk);
                if (translucentModel(models, b.id + "_top")) TRANSLUCENT.add(ALL.get(ALL.size() - 1));
                continue;
            }
            // From here on a model exists under b.id, so modelBoxes cannot return null for bx.
            if (!models.models.containsKey(b.id)) {             // pack not installed or model missing
                skippedPerPack.merge(pk, 1, Integer::sum);
                continue;
            }
            // Synthetic covers become a one-pixel plate: ids ending in _top sit at z 7..8, in the
            // cell's middle; others sit at z 0..1, against one face.
            float[][] bx = synthOuts.contains(b.id)
                    // synthetic cover: thin plate
                    ? (b.id.endsWith("_top") ? new float[][]{{0, 0, 7, 16, 16, 8}}
                                             : new float[][]{{0, 0, 0, 16, 16, 1}})
                    : modelBoxes(models, b.id);
            // Kinds that register nothing (wide, unknown, pot without config) leave ALL unchanged,
            // and the size comparison after the switch uses that.
            int before = ALL.size();
            switch (b.kind) {
                case "deco":
                    // A deco block with an entry in the manifest's shelf slots becomes a shelf
                    // whose slot boxes come from that entry and whose top shape comes from the
                    // model's part above the cell.
                    if (mf.shelfSlots() != null && mf.shelfSlots().has(b.id))
                        regShelf(b.id, bx, jsonBoxes(mf.shelfSlots().getAsJsonArray(b.id)),
                                topBoxes(models, b.id), b.solid, b.mode, pk, b.sit);
                    else reg(b.id, bx, b.solid, b.mode, b.light, pk, b.sit);
                    break;
                case "sideholder":
                    regSideHolder(b.id, bx, b.solid, b.mode, b.light, pk, b.sit);
                    break;
                case "storage":
                    if (mf.shelfSlots() != null && mf.shelfSlots().has(b.id)) {
                        float[][] slots = jsonBoxes(mf.shelfSlots().getAsJsonArray(b.id));
                        float[][] top = topBoxes(models, b.id);
                        regShelf(b.id, bx, slots, top, b.solid, b.mode, pk, b.sit);
                    } else regStorage(b.id, bx, b.solid, b.mode, pk, b.sit);
                    break;
                case "mirrorstorage":
                    regStorageM(b.id, bx, b.solid, b.mode, pk, b.sit);
                    break;
                case "stackstorage": {
                    // The lower half takes its shape from the paired model; without a pair, or
                    // when that model is missing, the upper boxes are reused.
                    String lowId = mf.stackPairs() != null && mf.stackPairs().has(b.id)
                            ? mf.stackPairs().get(b.id).getAsString() : null;
                    float[][] low = lowId != null ? modelBoxes(models, lowId) : null;
                    regStackStorage(b.id, bx, low != null ? low : bx, b.solid, b.mode, pk, b.sit);
                    break;
                }
                case "water":
                    regWater(b.id, bx, b.solid, b.mode, pk, b.sit);
                    break;
                case "toggle":    regToggle(b.id, pk); break;
                case "frame":     regFrame(b.id, pk); break;
                case "overlay":   regOverlay(b.id, pk); break;
                case "rack":      regRack(b.id, pk); break;
                case "sign":      regSign(b.id, bx, pk); break;
                case "tableleg":  regTableLeg(b.id, bx, b.solid, pk); break;
                case "trestle":   regTrestle(b.id, bx, b.solid, pk); break;
                case "clothoverlay": regClothOverlay(b.id, pk); break;
                case "bed":       regBed(b.id, bx, b.solid, pk); break;
                // The wall shape comes from id_wallm when the block is listed in lampMountFix,
                // else from id_wall; a missing wall model gives the method_1077 shape. Light
                // defaults to 14 when the manifest gives 0 or less.
                case "lamp":      regLamp(b.id, bx,
                        secondaryBoxes(models, mf.lampMountFix() != null && mf.lampMountFix().has(b.id)
                                ? b.id + "_wallm" : b.id + "_wall"),
                        b.light > 0 ? b.light : 14, pk); break;
                case "pot": {
                    JsonObject cfg = mf.potFamilies() != null
                            ? mf.potFamilies().getAsJsonObject(b.id) : null;
                    if (cfg == null) {
                        Log.warn("pot family config missing for '" + b.id + "' — block skipped");
                        // continue, not break: it also skips the translucency check after the
                        // switch.
                        continue;
                    }
                    boolean hasWall = cfgBool(cfg, "wall"), hasTop = cfgBool(cfg, "top");
                    boolean hasFloor = cfgBool(cfg, "floor");
                    boolean wallOpp = cfgBool(cfg, "wallopp");
                    int light = cfg.has("light") ? cfg.get("light").getAsInt() : 0;
                    // Model choice from the flags: with only wall set, floor and ceiling both use
                    // id_wall; with floor set and no top, floor and ceiling use the block id; with
                    // top set, the ceiling uses id_top.
                    String wallModel = hasWall ? b.id + "_wall" : b.id;
                    String ceilModel = hasTop ? b.id + "_top" : (hasFloor ? b.id : wallModel);
                    String floorModel = hasFloor ? b.id : wallModel;
                    regPot(b.id, secondaryBoxes(models, floorModel),
                            secondaryBoxes(models, wallModel), secondaryBoxes(models, ceilModel),
                            hasFloor, hasTop, wallOpp, light, pk);
                    break;
                }
                case "pane":      regPane(b.id, pk); break;
                // Logged and not registered, so regWide, WIDE_CELLS and WIDE_SHAPES get nothing
                // from the manifest here.
                case "wide":
                    Log.warn("wide block '" + b.id + "' not yet supported by runtime — skipped");
                    break;
                default:
                    Log.warn("unknown block kind '" + b.kind + "' for '" + b.id + "' — skipped");
            }
            // water blocks are already in TRANSLUCENT
            if (ALL.size() > before && !"water".equals(b.kind)
                    && translucentModel(models, b.id)) TRANSLUCENT.add(ALL.get(ALL.size() - 1));
        }
        // Pack indexes outside PACK_NAMES print as #index; since pk was already clamped, all known
        // keys are in range.
        skippedPerPack.forEach((pi, n) -> Log.info("pack '"
                + (pi >= 0 && pi < PACK_NAMES.length ? PACK_NAMES[pi] : "#" + pi)
                + "': " + n + " blocks not available (pack not installed or models missing)"));
        Log.info("registered " + ALL.size() + " furniture blocks from manifest");
    }

    /**
     * Only static members; instances are never needed.
     */
    private ModBlocks() {}
}
