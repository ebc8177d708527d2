/*
 * Checks how ShapeUtil turns model elements' from/to corners into boxes: elemBoxes orders each
 * corner pair, clamps it to the 0–16 cell and drops boxes left outside, while elemBoxesRaw keeps
 * them unclamped; both skip too-thin elements and entries without corners.
 */
package com.dalrador.runtime;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ShapeUtilTest {
    /**
     * Single quotes are swapped for double quotes before parsing; the last two entries yield no
     * box.
     */
    private static final JsonArray ELS = JsonParser.parseString(("["
            + "{'from':[12,0,0],'to':[4,8,16]},"          // reversed corners
            + "{'from':[-2,10,0],'to':[8,20,16]},"        // reaches out of the cell
            + "{'from':[18,0,0],'to':[20,4,4]},"          // wholly outside on x
            + "{'from':[0,0,0],'to':[16,0.04,16]},"       // thinner than 0.05
            + "{'to':[1,1,1]}, 'x']").replace('\'', '"')).getAsJsonArray();

    @Test
    void boxesFromElementsClampedToTheCellOrRaw() {
        // In the second box, x -2 clamps to 0 and y 20 to 16.
        assertEquals(List.of("[4.0, 0.0, 0.0, 12.0, 8.0, 16.0]", "[0.0, 10.0, 0.0, 8.0, 16.0, 16.0]"),
                str(ShapeUtil.elemBoxes(ELS)));
        assertEquals(List.of("[4.0, 0.0, 0.0, 12.0, 8.0, 16.0]", "[-2.0, 10.0, 0.0, 8.0, 20.0, 16.0]",
                "[18.0, 0.0, 0.0, 20.0, 4.0, 4.0]"), str(ShapeUtil.elemBoxesRaw(ELS)));
        assertTrue(ShapeUtil.elemBoxes(null).isEmpty());
    }

    @Test
    void moreThan24BoxesGiveNoneButRawKeepsAll() {
        JsonArray els = new JsonArray();
        for (int i = 0; i < 24; i++) els.add(JsonParser.parseString("{\"from\":[0,0,0],\"to\":[1,1,1]}"));
        assertEquals(24, ShapeUtil.elemBoxes(els).size());
        // A 25th element passes the 24 elemBoxes allows.
        els.add(els.get(0));
        assertEquals(List.of(), ShapeUtil.elemBoxes(els));
        assertEquals(25, ShapeUtil.elemBoxesRaw(els).size());
    }

    private static List<String> str(List<float[]> boxes) {
        return boxes.stream().map(Arrays::toString).toList();
    }
}
