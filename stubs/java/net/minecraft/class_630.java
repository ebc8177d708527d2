// Stand-in for Minecraft's ModelPart (class_630), not the real thing: a named tree of parts with a visible flag, plainly done.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A model part: its children by name and whether it is drawn. It has no geometry in the stand-in. */
public final class class_630 {

    /** visible */
    public boolean field_3665 = true;

    private final Map<String, class_630> children;

    public class_630(Map<String, class_630> children) {
        this.children = new LinkedHashMap<>(children);
    }

    /** getChild: throws when there is no child of that name. */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /**
     * "Draws" the part: adds {@code path} and the paths of its visible children ("path/child") to {@code out};
     * a hidden part draws nothing, children included.
     */
    public void draw(String path, List<String> out) {
        if (!field_3665) {
            return;
        }
        out.add(path);
        for (Map.Entry<String, class_630> e : children.entrySet()) {
            e.getValue().draw(path + "/" + e.getKey(), out);
        }
    }
}
