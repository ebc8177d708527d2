// Stand-in for Minecraft's VersionedIdentifier (class_9226), not the real thing: only a type the mod's signatures name.
package net.minecraft;

public record class_9226() {
}
