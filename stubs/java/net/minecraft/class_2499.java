// Stand-in for Minecraft's NbtList (class_2499), not the real thing: only what the stand-in uses, plainly done.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An ordered list of tag elements (Inventories writes its stacks as one). */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public byte method_10711() {
        return LIST_TYPE;
    }

    /** getHeldType: the tag id of the elements, 0 when empty. */
    public byte method_10601() {
        return elements.isEmpty() ? 0 : elements.get(0).method_10711();
    }

    /** getCompound: the compound at the index, or a new empty one when there is none. */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
