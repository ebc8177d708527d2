// Stand-in for Minecraft's BlockEntity (class_2586), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Data kept at one block position: type, position, the block state it belongs to, and its world once added. */
public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    private class_2680 cachedState;
    private boolean removed;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    /** getType */
    public class_2591<?> method_11017() {
        return type;
    }

    /** getPos */
    public class_2338 method_11016() {
        return field_11867;
    }

    /** getCachedState */
    public class_2680 method_11010() {
        return cachedState;
    }

    /** setCachedState: the world calls this when the state at the position changes but the block stays. */
    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    /** getWorld: null until the entity is added to a world. */
    public class_1937 method_10997() {
        return field_11863;
    }

    /** setWorld: the world calls this when it adds the entity. */
    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    /** markDirty: records that the data changed and wants saving. */
    public void method_5431() {
        this.dirty = true;
    }

    /** markRemoved: the world calls this when it drops the entity. */
    public void method_11012() {
        this.removed = true;
    }

    /** writeNbt: subclasses add their data; nothing here. */
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** readNbt: subclasses read their data; nothing here. */
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** read: loads saved data through {@link #method_11014}. */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    /**
     * createNbtWithIdentifyingData: the save form, the data from {@link #method_11007} plus "id"
     * (the type's registry id, when registered) and "x", "y", "z".
     */
    public final class_2487 method_38242(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        class_2960 id = type == null ? null : class_7923.field_41181.method_10221(type);
        if (id != null) {
            nbt.method_10582("id", id.toString());
        }
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    /** toInitialChunkDataNbt: what a client gets with the chunk; empty unless a subclass says otherwise. */
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    /** toUpdatePacket: none unless a subclass says otherwise. */
    public class_2596<class_2602> method_38235() {
        return null;
    }
}
