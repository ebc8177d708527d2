// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The client's play connection; only passed to JOIN listeners. */
public class class_634 {
}
