/*
 * Runs the model pipeline on the sample packs and then ItemModels.emit, which adds item model
 * files to the result's files map. A model taller or wider than 17 units gets a full item model
 * that is scaled to fit 16 units, keeps its block textures and has a gui display entry. Any other
 * model gets an item file that only names its block model as parent. writeItemModel is also called
 * directly to check how origins and the particle texture are handled and what is kept from the
 * display entries.
 */
package com.dalrador.runtime;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ItemModelsTest {
    @Test
    void emitScalesLargeModelsAndParentsTheRest() {
        Manifest mf = Manifest.load();
        ModelPipeline.Result r = ModelPipeline.run(mf, CitScanner.scan(Path.of("stubs/run/resourcepacks"), mf));
        ItemModels.emit(mf, r);

        // chair spans y 0..20: scaled by 16/20 about its centre (8,10,8)
        JsonObject chair = item(r, "chair");
        assertEquals("minecraft:block/block", chair.get("parent").getAsString());
        // With factor 16/20 = 0.8, the block's top at y 20 becomes 16. The expected heights 5.6
        // and 7.2 are 0.8 of 7 and 9, so the scaled boxes start at y 0.
        assertArrayEquals(new double[]{4, 0, 4, 12, 5.6, 12, 4, 5.6, 4, 12, 7.2, 12, 4, 7.2, 10.4, 12, 16, 12},
                flat(chair.getAsJsonArray("elements")), 1e-9);
        assertEquals(r.models.get("chair").get("textures"), chair.get("textures"));
        assertEquals(json("{'gui':{'rotation':[30,225,0],'translation':[0,0,0],'scale':[0.625,0.625,0.625]}}"),
                chair.get("display"));
        // the block model itself keeps its size
        assertEquals(20, r.models.get("chair").getAsJsonArray("elements").get(2).getAsJsonObject()
                .getAsJsonArray("to").get(1).getAsDouble());

        // Models that fit within the size limit only point at their block model.
        assertEquals(json("{'parent':'dalrador:block/cupboard'}"), item(r, "cupboard"));
        assertEquals(json("{'parent':'dalrador:block/oak_sign_0'}"), item(r, "oak_sign_0"));
        // sofa -> its family's S part, multi -> _seg0
        assertEquals(json("{'parent':'dalrador:block/red_sofa_s'}"), item(r, "red_sofa"));
        assertEquals(json("{'parent':'dalrador:block/screen_seg0'}"), item(r, "screen"));
        // outputs that are no block and no sign item get none
        assertFalse(r.files.containsKey("models/item/drawer_low.json"));
        assertFalse(r.files.containsKey("models/item/red_sofa_s.json"));
        // wide_filler's block model file is an empty JSON object.
        assertEquals("{}", new String(r.files.get("models/block/wide_filler.json"), StandardCharsets.UTF_8));
    }

    @Test
    void writeItemModelMovesOriginsSkipsAliasParticleAndKeepsSpan17() {
        // The z range -8 to 24 spans 32, giving a factor of 0.5 about (8,8,8). So z -8 becomes 0,
        // z 24 becomes 16, and x 0 to 16 becomes 4 to 12. The rotation origin's z of -8 also
        // becomes 0. Slot '0' is the alias '#1', so the particle takes slot 1's 'a:b'. The gui
        // translation is zeroed and 'ground' is dropped.
        JsonObject im = ItemModels.writeItemModel("x",
                json("[{'from':[0,0,-8],'to':[16,16,24],'rotation':{'origin':[8,8,-8],'axis':'y','angle':45}}]")
                        .getAsJsonArray(),
                json("{'0':'#1','1':'a:b'}").getAsJsonObject(),
                json("{'gui':{'rotation':[1,2,3],'translation':[0,20,0]},'ground':{}}").getAsJsonObject());
        assertEquals(json("{'parent':'minecraft:block/block','ambientocclusion':false,"
                + "'textures':{'0':'#1','1':'a:b','particle':'a:b'},"
                + "'elements':[{'from':[4,4,0],'to':[12,12,16],'rotation':{'origin':[8,8,0],'axis':'y','angle':45}}],"
                + "'display':{'gui':{'rotation':[1,2,3],'translation':[0,0,0]}}}"), im);
        // A span of exactly 17 on x still only parents the block model, even with null textures
        // and display.
        assertEquals(json("{'parent':'dalrador:block/y'}"),
                ItemModels.writeItemModel("y", json("[{'from':[0,0,0],'to':[17,1,1]}]").getAsJsonArray(), null, null));
    }

    private static JsonObject item(ModelPipeline.Result r, String id) {
        return JsonParser.parseString(new String(r.files.get("models/item/" + id + ".json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Single quotes are turned into double quotes so that JSON can be written inline in Java
     * strings.
     */
    private static JsonElement json(String s) {
        return JsonParser.parseString(s.replace('\'', '"'));
    }

    /**
     * Flattens each element's from and to into six numbers per element.
     */
    private static double[] flat(JsonArray elements) {
        double[] out = new double[elements.size() * 6];
        for (int i = 0; i < elements.size(); i++)
            for (int k = 0; k < 6; k++)
                out[i * 6 + k] = elements.get(i).getAsJsonObject().getAsJsonArray(k < 3 ? "from" : "to").get(k % 3).getAsDouble();
        return out;
    }
}
