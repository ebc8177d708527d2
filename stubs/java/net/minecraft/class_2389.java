// Stand-in for Minecraft's PaneBlock (class_2389), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A pane block; the stand-in keeps no connection properties, as the mod reads none. */
public class class_2389 extends class_2248 {
    private static final MapCodec<class_2389> CODEC = method_54094(class_2389::new);

    public class_2389(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }
}
