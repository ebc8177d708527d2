// Stand-in for Minecraft's ClientPlayPacketListener (class_2602), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The client side's listener for play packets (a type argument only). */
public interface class_2602 {
}
