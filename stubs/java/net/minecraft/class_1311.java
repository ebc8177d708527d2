// Stand-in for Minecraft's SpawnGroup (class_1311), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Spawn groups of entity types. */
public enum class_1311 {
    /** MISC */
    field_17715
}
