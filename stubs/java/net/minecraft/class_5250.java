// Stand-in for Minecraft's MutableText (class_5250), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Text whose formatting can be changed in place. */
public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final List<class_124> formattings = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    /** formatted: adds the formatting and returns this text. */
    public class_5250 method_27692(class_124 formatting) {
        if (!formattings.contains(formatting)) formattings.add(formatting);
        return this;
    }

    /** formatted: adds each formatting and returns this text. */
    public class_5250 method_27695(class_124... formattings) {
        Arrays.stream(formattings).forEach(this::method_27692);
        return this;
    }

    @Override
    public String getString() {
        return key != null ? key : literal;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public List<class_124> getFormattings() {
        return Collections.unmodifiableList(formattings);
    }

    @Override
    public String toString() {
        return (key != null ? "translation{key='" + key + "'}" : "literal{" + literal + "}")
                + (formattings.isEmpty() ? "" : formattings);
    }
}
