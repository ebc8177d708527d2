// Stand-in for Minecraft's NbtElement (class_2520), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A value in a tag tree: compounds ({@link class_2487}), lists ({@link class_2499}) and plain values. */
public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte INT_TYPE = 3;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    /** Asked for by {@code contains(key, NUMBER_TYPE)}: any number. */
    int NUMBER_TYPE = 99;

    /** getType: the tag id of this element. */
    byte method_10711();
}
