/*
 * Turns model elements whose "from" and "to" hold corner triples into boxes in 0..16 pixel units,
 * then folds such boxes into one class_265 value. elemBoxes orders each corner pair, clamps it to
 * 0..16, drops thin boxes and returns a list only when it holds 1 to CAP boxes. elemBoxesRaw does
 * the same without the clamp or the count limit. union scales boxes by 1/16 and combines them
 * pairwise.
 */
package com.dalrador.runtime;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_259;
import net.minecraft.class_265;

/** モデル要素から当たり判定用の形状を作るヘルパ（箱が CAP 個以下のときのみ適用） */
public final class ShapeUtil {
    private ShapeUtil(){}
    /**
     * Largest box count elemBoxes will return; 25 valid boxes give an empty list, not a shortened
     * one.
     */
    private static final int CAP = 24;

    /** 0..16( px ) 座標で返す（箱は [x0,y0,z0, x1,y1,z1]）。空または CAP 超なら空リスト。 */
    public static List<float[]> elemBoxes(JsonArray elements) {
        List<float[]> out = new ArrayList<>();
        if (elements == null) return out;
        for (JsonElement je : elements) {
            if (!je.isJsonObject()) continue;
            JsonObject e = je.getAsJsonObject();
            // A missing or non-array "from" or "to" becomes null, so the check below skips that
            // element.
            JsonArray fr = e.has("from") && e.get("from").isJsonArray() ? e.getAsJsonArray("from") : null;
            JsonArray to = e.has("to") && e.get("to").isJsonArray() ? e.getAsJsonArray("to") : null;
            if (fr == null || to == null || fr.size() < 3 || to.size() < 3) continue;

            // Corners may come in either order; min and max per axis give [low x,y,z, high x,y,z],
            // e.g. from x=12 and to x=4 give x0=4, x1=12.
            float x0 = Math.min(fr.get(0).getAsFloat(), to.get(0).getAsFloat());
            float x1 = Math.max(fr.get(0).getAsFloat(), to.get(0).getAsFloat());
            float y0 = Math.min(fr.get(1).getAsFloat(), to.get(1).getAsFloat());
            float y1 = Math.max(fr.get(1).getAsFloat(), to.get(1).getAsFloat());
            float z0 = Math.min(fr.get(2).getAsFloat(), to.get(2).getAsFloat());
            float z1 = Math.max(fr.get(2).getAsFloat(), to.get(2).getAsFloat());
            // Clamping after ordering keeps each low value at or below its high value; a box lying
            // wholly at 18..20 becomes 16..16 and is then dropped by the thickness test.
            x0 = clamp(x0); x1 = clamp(x1);
            y0 = clamp(y0); y1 = clamp(y1);
            z0 = clamp(z0); z1 = clamp(z1);
            // Elements thinner than 0.05 px on any axis, such as flat planes, produce no box.
            if ((x1 - x0) < 0.05f || (y1 - y0) < 0.05f || (z1 - z0) < 0.05f) continue;
            out.add(new float[]{x0,y0,z0,x1,y1,z1});
        }
        // More than CAP boxes returns a new empty list, the same result as when no element
        // qualifies.
        if (out.isEmpty() || out.size() > CAP) return new ArrayList<>(); // cap
        return out;
    }

    /** 0..16 に丸めず、個数制限もかけない生箱。 */
    public static List<float[]> elemBoxesRaw(JsonArray elements) {
        List<float[]> out = new ArrayList<>();
        if (elements == null) return out;
        for (JsonElement je : elements) {
            if (!je.isJsonObject()) continue;
            JsonObject e = je.getAsJsonObject();
            JsonArray fr = e.has("from") && e.get("from").isJsonArray() ? e.getAsJsonArray("from") : null;
            JsonArray to = e.has("to") && e.get("to").isJsonArray() ? e.getAsJsonArray("to") : null;
            if (fr == null || to == null || fr.size() < 3 || to.size() < 3) continue;
            float x0 = Math.min(fr.get(0).getAsFloat(), to.get(0).getAsFloat());
            float x1 = Math.max(fr.get(0).getAsFloat(), to.get(0).getAsFloat());
            float y0 = Math.min(fr.get(1).getAsFloat(), to.get(1).getAsFloat());
            float y1 = Math.max(fr.get(1).getAsFloat(), to.get(1).getAsFloat());
            float z0 = Math.min(fr.get(2).getAsFloat(), to.get(2).getAsFloat());
            float z1 = Math.max(fr.get(2).getAsFloat(), to.get(2).getAsFloat());
            // Same thickness filter as elemBoxes, but coordinates may lie outside 0..16.
            if ((x1 - x0) < 0.05f || (y1 - y0) < 0.05f || (z1 - z0) < 0.05f) continue;
            out.add(new float[]{x0,y0,z0,x1,y1,z1});
        }
        return out;
    }

    private static float clamp(float v){ return Math.max(0f, Math.min(16f, v)); }

    /** ボクセル形状作成。箱（px 単位）の和集合、空なら空形状。 */
    public static class_265 union(List<float[]> boxes) {
        // Null or empty input returns class_259.method_1077() without entering the loop.
        if (boxes == null || boxes.isEmpty()) return class_259.method_1077();
        class_265 shape = null;
        for (float[] b : boxes) {
            // Pixel units become block units, so a box spanning 0..8 px spans 0..0.5.
            class_265 s = class_259.method_1081(
                b[0]/16.0, b[1]/16.0, b[2]/16.0,
                b[3]/16.0, b[4]/16.0, b[5]/16.0
            );
            // The first box seeds the result; each later box is joined with the running shape via
            // method_1084, in list order.
            shape = (shape==null) ? s : class_259.method_1084(shape, s);
        }
        return shape;
    }
}
