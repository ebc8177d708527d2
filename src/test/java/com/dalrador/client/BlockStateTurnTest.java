package com.dalrador.client;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.Boot;
import com.dalrador.Play;
import com.dalrador.runtime.CitFurniture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.impl.client.model.loading.StandInModelLoader;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3726;

import org.junit.jupiter.api.Test;

class BlockStateTurnTest {
    /**
     * In every state, the models the blockstate file names, turned by its x/y, lie on the same side
     * of the cell as the block's outline, along x and z (and y where a model is tipped by x): a turn
     * off by a quarter or a half, or a wall model on a floor state, puts them elsewhere.
     */
    @Test
    void turnedModelsSitOnTheSideTheirOutlineHugs() throws Exception {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        try (var files = Files.list(Path.of("src/main/resources/assets/dalrador/blockstates"))) {
            for (Path f : files.toList()) {
                JsonObject bs = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                String id = f.getFileName().toString().replace(".json", "");
                for (class_2680 s : Boot.block(id).method_9595().method_11662()) {
                    List<JsonObject> parts = StandInModelLoader.variants(bs, s);
                    // model bounds in 16ths after the turn: min x, y, z, max x, y, z
                    double[] b = {99, 99, 99, -99, -99, -99};
                    boolean tipped = false;
                    for (JsonObject a : parts) {
                        int x = a.has("x") ? a.get("x").getAsInt() / 90 : 0, y = a.has("y") ? a.get("y").getAsInt() / 90 : 0;
                        tipped |= x != 0;
                        byte[] m = CitFurniture.generatedFiles().get("models/block/" + a.get("model").getAsString().replace("dalrador:block/", "") + ".json");
                        JsonObject model = JsonParser.parseString(new String(m, StandardCharsets.UTF_8)).getAsJsonObject();
                        if (model.has("elements")) for (JsonElement el : model.getAsJsonArray("elements"))
                            for (String k : new String[]{"from", "to"}) {
                                var c = el.getAsJsonObject().getAsJsonArray(k);
                                double px = c.get(0).getAsDouble(), py = c.get(1).getAsDouble(), pz = c.get(2).getAsDouble(), t;
                                for (int i = 0; i < x; i++) { t = py; py = pz; pz = 16 - t; }   // x 90: (y, z) -> (z, 16 - y)
                                for (int i = 0; i < y; i++) { t = px; px = 16 - pz; pz = t; }   // y 90: (x, z) -> (16 - z, x)
                                double[] q = {px, py, pz};
                                for (int i = 0; i < 3; i++) { b[i] = Math.min(b[i], q[i]); b[i + 3] = Math.max(b[i + 3], q[i]); }
                            }
                    }
                    if (b[0] > b[3]) continue; // no elements: the filler's empty model
                    class_238 o = s.method_26172(p.world, pos, class_3726.method_16194()).method_1107();
                    double[] oc = {(o.minX + o.maxX) / 2, (o.minY + o.maxY) / 2, (o.minZ + o.maxZ) / 2};
                    for (int i = 0; i < 3; i++)
                        if ((i != 1 || tipped) && Math.abs(oc[i] - 0.5) > 0.01)
                            assertEquals(Math.signum(oc[i] - 0.5), Math.signum((b[i] + b[i + 3]) / 32 - 0.5), s + " axis " + i);
                }
            }
        }
    }
}
