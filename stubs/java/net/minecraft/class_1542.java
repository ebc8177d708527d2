// Stand-in for Minecraft's ItemEntity (class_1542), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A stack lying in the world. */
public class class_1542 extends class_1297 {
    private static final class_1299<class_1542> TYPE = class_1299.class_1300.<class_1542>method_5903(
            (type, world) -> new class_1542(world, 0, 0, 0, class_1799.field_8037), class_1311.field_17715)
            .method_17687(0.25F, 0.25F).method_5905("item");

    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(TYPE, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    /** getStack */
    public class_1799 method_6983() {
        return stack;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
