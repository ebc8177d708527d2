// Stand-in for Minecraft's Text (class_2561), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;

/** A piece of chat/GUI text: literal, or a translation key (no language is loaded, so it reads as its key). */
public interface class_2561 {
    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /** The text as shown: the literal string, or the translation key. */
    String getString();

    /** The translation key, or null for literal text. */
    String getKey();

    /** The formattings applied, in order. */
    List<class_124> getFormattings();
}
