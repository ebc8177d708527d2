// Stand-in for Minecraft's ResourceMetadataReader (class_3270), not the real thing: only a type the mod names, plainly done.
package net.minecraft;

public interface class_3270<T> {
}
