// Stand-in for Minecraft's ItemStack (class_1799), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** An item and a count. Empty when the item is air or the count is 0 or less. */
public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == null || item == class_1802.AIR || count <= 0;
    }

    /** getItem: air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    /** isOf */
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** getCount: 0 for an empty stack. */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** getMaxCount */
    public int method_7914() {
        return method_7909().getMaxCount();
    }

    /** copy */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** copyWithCount */
    public class_1799 method_46651(int count) {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** useOnBlock: the item's useOnBlock. */
    public class_1269 method_7981(class_1838 context) {
        return method_7909().method_7884(context);
    }

    /** encode: {@code {id: "namespace:path", count: n}}; an empty stack cannot be encoded. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        return nbt;
    }

    /** fromNbtOrEmpty: empty for a missing or unknown id or a count outside 1..99 (a missing count is 1). */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        String idText = nbt.method_10558("id");
        if (idText.isEmpty()) return field_8037;
        class_2960 id;
        try {
            id = class_2960.method_60654(idText);
        } catch (IllegalArgumentException e) {
            return field_8037;
        }
        if (!class_7923.field_41178.containsId(id)) return field_8037;
        int count = nbt.method_10545("count") ? nbt.method_10550("count") : 1;
        if (count < 1 || count > 99) return field_8037;
        return new class_1799(class_7923.field_41178.method_10223(id), count);
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
