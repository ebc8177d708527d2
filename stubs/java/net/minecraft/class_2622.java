// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Carries a block entity's client data (its {@code method_16887} tag) for its position. */
public class class_2622 implements class_2596<class_2602> {
    /** The stand-in has one global set of registries, so an empty lookup stands for it. */
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };

    private final class_2338 pos;
    private final class_2591<?> blockEntityType;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) {
        this.pos = pos;
        this.blockEntityType = blockEntityType;
        this.nbt = nbt;
    }

    /** create: the packet for the block entity as it is now. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_11017(), blockEntity.method_16887(REGISTRIES));
    }
}
