// Stand-in for Minecraft's DefaultedRegistry (class_7922), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A registry that answers a default entry (and its id) where a plain one answers null. */
public interface class_7922<T> extends class_2378<T> {
}
