// Stand-in for Minecraft's BedBlock (class_2244), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A bed half: FACING points from foot to head, PART says which half this is. */
public class class_2244 extends class_2383 implements class_2343 {
    private static final MapCodec<class_2244> CODEC = method_54094(class_2244::new);

    /** PART */
    public static final class_2754<class_2742> field_9967 = class_2754.method_11850("part", class_2742.class);

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, field_9967);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2587(pos, state);
    }
}
