// Stand-in for Minecraft's TrapdoorBlock (class_2533), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2533 extends class_2383 {
    private static final MapCodec<class_2533> CODEC = method_54094(class_2533::new);

    public class_2533(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }
}
