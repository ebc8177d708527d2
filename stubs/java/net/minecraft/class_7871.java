// Stand-in for Minecraft's RegistryEntryLookup (class_7871), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Optional;

/** Looks entries of one registry up by id. */
public interface class_7871<T> {
    /** The entry registered under the id, or empty (no default entry is answered here). */
    Optional<T> getById(class_2960 id);
}
