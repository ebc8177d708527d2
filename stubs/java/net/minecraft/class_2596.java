// Stand-in for Minecraft's Packet (class_2596), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A message for a listener of type T (the stand-in sends nothing anywhere). */
public interface class_2596<T> {
}
