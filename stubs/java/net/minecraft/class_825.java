// Stand-in for Minecraft's BedBlockEntityRenderer (class_825), not the real thing: "draws" by recording the visible model parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Renders a bed half with the head or foot model; each model has "main", "left_leg" and "right_leg" parts. */
public class class_825 implements class_827<class_2587> {

    /** bedHead */
    private final class_630 field_27744;
    /** bedFoot */
    private final class_630 field_27745;

    /**
     * Parts drawn by the last {@link #method_3569} call, as paths such as "foot", "foot/left_leg"
     * (hidden parts are missing).
     */
    public final List<String> lastDrawn = new ArrayList<>();

    /** The context is not needed by the stand-in (the models are built here); it may be null. */
    public class_825(class_5614.class_5615 ctx) {
        this.field_27744 = bedModel();
        this.field_27745 = bedModel();
    }

    private static class_630 bedModel() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        for (String name : new String[] {"main", "left_leg", "right_leg"}) {
            parts.put(name, new class_630(Map.of()));
        }
        return new class_630(parts);
    }

    /** render: draws the half of the bed the block entity stands in (both halves when it has no bed state). */
    @Override
    public void method_3569(class_2587 be, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        lastDrawn.clear();
        class_2680 state = be.method_11010();
        if (state != null && state.method_28498(class_2244.field_9967)) {
            if (state.method_11654(class_2244.field_9967) == class_2742.field_12557) {
                field_27745.draw("foot", lastDrawn);
            } else {
                field_27744.draw("head", lastDrawn);
            }
        } else {
            field_27744.draw("head", lastDrawn);
            field_27745.draw("foot", lastDrawn);
        }
    }
}
