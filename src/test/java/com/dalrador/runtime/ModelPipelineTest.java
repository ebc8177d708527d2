/*
 * Runs ModelPipeline once on the sample packs and checks the JSON block models and copied files it
 * produces. The checks cover texture reference rewriting, render types chosen from texture
 * transparency, basin water levels, the sofa part, the segmented screen, towel rack variants,
 * connecting table parts and mirroring. The last test writes two small packs to a temp folder and
 * runs its own pipeline on them. Helpers reduce each model to its element boxes or the face names
 * of one element.
 */
package com.dalrador.runtime;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelPipelineTest {
    private static final Path PACKS = Path.of("stubs/run/resourcepacks");
    private static final Manifest MF = Manifest.load();
    /**
     * Built once when the class loads and only read by the tests that use it.
     */
    private static final ModelPipeline.Result R = ModelPipeline.run(MF, CitScanner.scan(PACKS, MF));

    @Test
    void textureRulesOfBothStylesAndTranslucency() throws IOException {
        // plain: "./x" and bare names -> this mod, a path -> vanilla (then embedded from the pack's textures)
        assertEquals(json("{'0':'dalrador:block/wood','1':'dalrador:block/fabric','2':'dalrador:block/bp/oak_planks',"
                + "'particle':'dalrador:block/wood'}"), R.models.get("chair").get("textures"));
        // A texture given as a vanilla path is copied from the pack into the mod's files under
        // block/bp/.
        assertTrue(R.files.containsKey("textures/block/bp/oak_planks.png"));
        // texdir: found by exact path, or by file name; prefix + path with "/" -> "__"
        assertEquals(json("{'0':'dalrador:block/wk_furniture__stool_seat','1':'dalrador:block/wk_furniture__legs__stool_leg',"
                + "'particle':'dalrador:block/wk_furniture__stool_seat'}"), R.models.get("wk_stool").get("textures"));
        // Both woodkit textures must be copied byte for byte from the pack's furniture folder. The
        // leg comes from the legs sub folder, so its name gains "legs__".
        Path tex = PACKS.resolve("woodkit_cit/assets/minecraft/textures/furniture/");
        assertArrayEquals(Files.readAllBytes(tex.resolve("legs/stool_leg.png")),
                R.files.get("textures/block/wk_furniture__legs__stool_leg.png"));
        assertArrayEquals(Files.readAllBytes(tex.resolve("stool_seat.png")),
                R.files.get("textures/block/wk_furniture__stool_seat.png"));
        // glass.png is partly transparent, wood/fabric opaque
        assertEquals("minecraft:translucent", str(R.models.get("glass_pane"), "render_type"));
        // The chair's textures are all opaque, so it gets cutout rather than translucent.
        assertEquals("minecraft:cutout", str(R.models.get("chair"), "render_type"));
    }

    @Test
    void waterSofaScreenAndRackVariants() {
        // cavity [3,3,13,13,1,13]: water tops at 1 + 12 * level / 3; the basin sunk 1 (deepSinks), the water not
        double[] tops = {5, 9, 13};
        // Only levels 1 to 3 are produced, and a level 4 model must not exist.
        for (int l = 1; l <= 3; l++) {
            JsonObject w = R.models.get("basin_full_" + l);
            assertEquals("minecraft:translucent", str(w, "render_type"));
            assertEquals(json("[[2,-1,2,14,13,14],[3,1,3,13," + tops[l - 1] + ",13]]"), boxes(w));
            JsonObject water = w.getAsJsonArray("elements").get(1).getAsJsonObject();
            assertEquals("#wtr", str(water.getAsJsonObject("faces").getAsJsonObject("up"), "texture"));
            // the water cube shows the pack's water through the pipeline's see-through texture
            String wtr = str(w.getAsJsonObject("textures"), "wtr");
            // The "dalrador:block/" prefix is stripped from the water slot's reference to find its
            // PNG among the files, and the first pixel's ARGB value is compared exactly.
            BufferedImage im = ModelOps.readPng(R.files.get("textures/block/" + wtr.substring("dalrador:block/".length()) + ".png"));
            assertEquals(0x6e2850dc, im.getRGB(0, 0));
        }
        assertFalse(R.models.containsKey("basin_full_4"));

        JsonObject sofa = R.models.get("red_sofa_s");
        // The sofa part keeps two boxes, a seat and a back, both of which use the fabric texture.
        assertEquals(json("[[0,0,2,16,7,16],[0,7,12,16,14,16]]"), boxes(sofa));
        assertEquals(json("{'0':'dalrador:block/fabric','particle':'dalrador:block/fabric'}"), sofa.get("textures"));

        // screen y 0..30 in two 16-high bands, each rebased to 0; caps stay with the band holding them
        JsonObject s0 = R.models.get("screen_seg0"), s1 = R.models.get("screen_seg1");
        // The tall box runs from y 12 to 30. Band 0 keeps 12 to 16, and band 1 keeps 16 to 30,
        // moved down by 16 to 0 to 14.
        assertEquals(json("[[7,0,7,9,16,9],[0,12,7,16,16,9]]"), boxes(s0));
        assertEquals(json("[[0,0,7,16,14,9]]"), boxes(s1));
        // Each piece of the cut box loses the face at the cut: the lower piece has no up face, and
        // the upper piece has no down face.
        assertEquals(Set.of("north", "east", "south", "west", "down"), faces(s0, 1));
        assertEquals(Set.of("north", "east", "south", "west", "up"), faces(s1, 0));
        // A height of 30 fits in two bands, so there is neither an unsplit model nor a third
        // segment.
        assertFalse(R.models.containsKey("screen") || R.models.containsKey("screen_seg2"));

        // rack turned 180 about y, min z to 0; _t0 adds the towel ("#0" -> "#tw_0") turned with it
        assertEquals(json("[[2,0,0,14,14,12]]"), boxes(R.models.get("towel_rack")));
        // The towel box is appended after the rack's own box, and no _t1 variant is made from
        // these packs.
        JsonObject t0 = R.models.get("towel_rack_t0");
        assertEquals(json("[[2,0,0,14,14,12],[3,4,13,13,14,14]]"), boxes(t0));
        // The towel's slot gets the tw_ prefix so that it sits beside the rack's own slot 0.
        assertEquals("dalrador:block/fabric", str(t0.getAsJsonObject("textures"), "tw_0"));
        assertEquals("#tw_0", str(t0.getAsJsonArray("elements").get(1).getAsJsonObject()
                .getAsJsonObject("faces").getAsJsonObject("north"), "texture"));
        assertFalse(R.models.containsKey("towel_rack_t1"));
    }

    @Test
    void connectingTableFamilyMakesTopLegAndItemModel() throws IOException {
        // Both slots of the table top point at the same family texture.
        String t = "dalrador:block/wk_furniture__table_top";
        JsonObject top = R.models.get("wk_oak_table_top"), leg = R.models.get("wk_oak_table_leg");
        assertEquals(json("{'0':'" + t + "','1':'" + t + "','particle':'" + t + "'}"), top.get("textures"));
        // The top is a slab 3 high at y 13 to 16. Its up face uses the whole texture, and its
        // north face uses the top 3 rows (v 0 to 3).
        assertEquals(json("[[0,13,0,16,16,16]]"), boxes(top));
        JsonObject tf = top.getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("faces");
        assertEquals(json("{'texture':'#0','uv':[0,0,16,16],'cullface':'up'}"), tf.get("up"));
        assertEquals(json("{'texture':'#0','uv':[0,0,16,3]}"), tf.get("north"));
        // The leg is a 3 by 13 by 3 post in a corner. Its north uv follows v = 16 - y, so y 13 to
        // 0 maps to v 3 to 16, and x 1 to 4 maps to u 1 to 4.
        assertEquals(json("[[1,0,1,4,13,4]]"), boxes(leg));
        assertEquals(json("{'texture':'#1','uv':[1,3,4,16]}"),
                leg.getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("faces").get("north"));
        // Only the top and leg parts are produced, with no edge part.
        assertFalse(R.models.containsKey("wk_oak_table_edge"));
        JsonObject item = JsonParser.parseString(new String(R.files.get("models/item/wk_oak_table.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("minecraft:block/block", str(item, "parent"));
        // The table's item model joins the top with four legs at x and z 1 to 4 and 12 to 15,
        // mirrored about the centre (16 - 4 = 12).
        assertEquals(json("[[0,13,0,16,16,16],[1,0,1,4,13,4],[12,0,1,15,13,4],[1,0,12,4,13,15],[12,0,12,15,13,15]]"),
                boxes(item));
        // the family texture is in no job: copied from the pack on demand
        assertArrayEquals(Files.readAllBytes(PACKS.resolve("woodkit_cit/assets/minecraft/textures/furniture/table_top.png")),
                R.files.get("textures/block/wk_furniture__table_top.png"));
    }

    @Test
    void upperCaseAndTexdirTranslucencyRefRulesMirrorAndTowellessRack(@TempDir Path dir) throws IOException {
        // Pack m holds chair, cupboard, wardrobe and towel_rack properties, and pack w holds
        // stool, bench and crate, so each pack has at least three known names.
        Path m = dir.resolve("m/assets/minecraft/optifine/cit"), w = dir.resolve("w/assets/minecraft/optifine/cit");
        put(m, "chair.properties", "model=./glassy");
        // The slots cover every reference style: a relative upper-case name, a "#" alias, a
        // namespaced id and a bare path with a folder. The south face uses slot 9, which is not
        // defined.
        put(m, "glassy.json", "{'textures':{'0':'./Glass','1':'#0','2':'other:block/x','3':'deco/thing'},'elements':"
                + "[{'from':[0,0,0],'to':[16,16,16],'faces':{'north':{'texture':'#1'},'south':{'texture':'#9'}}}]}");
        // Glass.png is half transparent, which makes the chair translucent.
        png(m.resolve("Glass.png"));
        // This points at a model file that is never written.
        put(m, "cupboard.properties", "model=./none");
        put(m, "wardrobe.properties", "model=./ward");
        // The towel rack reuses the wardrobe's model, and the pack has no towel properties.
        put(m, "towel_rack.properties", "model=./ward");
        put(m, "ward.json", "{'textures':{'0':'planks'},'elements':[{'from':[1,0,0],'to':[5,16,16],"
                + "'faces':{'north':{'uv':[0,0,4,16],'texture':'#0'},'east':{'texture':'#0'}}}]}");
        for (String n : new String[]{"stool", "bench", "crate"}) put(w, n + ".properties", "model=./stool");
        // Slot 0 names an upper-case folder path that exists in w's textures, and slot 1 names a
        // texture found nowhere.
        put(w, "stool.json", "{'textures':{'0':'Furniture/Pane','1':'nowhere'},'elements':"
                + "[{'from':[0,0,0],'to':[16,16,16],'faces':{'north':{'texture':'#0'}}}]}");
        png(dir.resolve("w/assets/minecraft/textures/Furniture/Pane.png"));
        // The family's table texture is half transparent here, so the table top turns translucent.
        png(dir.resolve("w/assets/minecraft/textures/furniture/table_top.png"));
        ModelPipeline.Result r = ModelPipeline.run(MF, CitScanner.scan(dir, MF));

        // "#" and namespaced refs pass; "./Glass" is lower-cased; a face on a missing slot is dropped
        JsonObject chair = r.models.get("chair");
        // A bare path with a folder goes to the minecraft namespace unchanged. In the texdir-style
        // pack, an unfound bare name becomes minecraft:block/ plus the name.
        assertEquals(json("{'0':'dalrador:block/glass','1':'#0','2':'other:block/x','3':'minecraft:deco/thing',"
                + "'particle':'dalrador:block/glass'}"), chair.get("textures"));
        assertTrue(r.files.containsKey("textures/block/glass.png"));
        assertEquals(Set.of("north"), faces(chair, 0));
        assertEquals("minecraft:translucent", str(chair, "render_type"));
        JsonObject stool = r.models.get("wk_stool");
        // "Furniture/Pane" is found in w's textures and lower-cased after the wk_furniture__
        // prefix.
        assertEquals("dalrador:block/wk_furniture__pane", str(stool.getAsJsonObject("textures"), "0"));
        assertEquals("minecraft:block/nowhere", str(stool.getAsJsonObject("textures"), "1"));
        assertTrue(r.files.containsKey("textures/block/wk_furniture__pane.png"));
        assertEquals("minecraft:translucent", str(stool, "render_type"));
        // The wardrobe's texture is not a transparent PNG in the pack, so the wardrobe gets
        // cutout.
        assertEquals("minecraft:cutout", str(r.models.get("wardrobe"), "render_type"));
        assertEquals("minecraft:translucent", str(r.models.get("wk_oak_table_top"), "render_type"));

        // mirrored wardrobe: x -> 16 - x, east <-> west, u flipped on the other faces
        JsonObject mir = r.models.get("wardrobe_m");
        // Worked: x 1 to 5 mirrors to 16 - 5 to 16 - 1, that is 11 to 15. The east face becomes
        // west, and the north uv [0,0,4,16] becomes [4,0,0,16].
        assertEquals(json("[[11,0,0,15,16,16]]"), boxes(mir));
        assertEquals(Set.of("north", "west"), faces(mir, 0));
        assertEquals(json("[4,0,0,16]"), mir.getAsJsonArray("elements").get(0).getAsJsonObject()
                .getAsJsonObject("faces").getAsJsonObject("north").get("uv"));
        // no towel properties in the pack: the towel variant is the bare rack
        assertEquals(json("[[11,0,0,15,16,16]]"), boxes(r.models.get("towel_rack")));
        // Without towel properties, the _t0 variant has the same boxes as the bare rack.
        assertEquals(boxes(r.models.get("towel_rack")), boxes(r.models.get("towel_rack_t0")));
    }

    private static JsonElement json(String s) {
        return JsonParser.parseString(s.replace('\'', '"'));
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Each element's from and to as one array of six. */
    private static JsonArray boxes(JsonObject model) {
        JsonArray out = new JsonArray();
        for (JsonElement e : model.getAsJsonArray("elements")) {
            JsonArray b = e.getAsJsonObject().getAsJsonArray("from").deepCopy();
            b.addAll(e.getAsJsonObject().getAsJsonArray("to"));
            out.add(b);
        }
        return out;
    }

    /**
     * Returns the face names of element i, in the order they appear in the JSON.
     */
    private static Set<String> faces(JsonObject model, int i) {
        return model.getAsJsonArray("elements").get(i).getAsJsonObject().getAsJsonObject("faces").keySet();
    }

    /**
     * Creates the folder, then writes the text with single quotes turned into double quotes.
     */
    private static void put(Path dir, String name, String text) throws IOException {
        Files.createDirectories(dir);
        Files.writeString(dir.resolve(name), text.replace('\'', '"'));
    }

    /** A 1x1 PNG at half alpha. */
    private static void png(Path file) throws IOException {
        BufferedImage im = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        im.setRGB(0, 0, 0x80ffffff);
        Files.createDirectories(file.getParent());
        ImageIO.write(im, "png", file.toFile());
    }
}
