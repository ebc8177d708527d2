// Stand-in for Minecraft's ResourcePackManager (class_3283), not the real thing: only what the mod and the stand-in client use, plainly done.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The pack repository: asks its sources for profiles when scanned, keyed by pack id. */
public class class_3283 {

    private final Set<class_3285> field_14227;
    private Map<String, class_3288> profiles = Map.of();

    public class_3283(class_3285... providers) {
        this.field_14227 = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(providers)));
    }

    /** scanPacks: asks every source again; a later profile with the same id replaces an earlier one. */
    public void method_14445() {
        Map<String, class_3288> found = new LinkedHashMap<>();
        for (class_3285 provider : field_14227) {
            provider.method_14453(profile -> found.put(profile.getId(), profile));
        }
        profiles = Collections.unmodifiableMap(found);
    }

    /** getProfiles: the profiles of the last scan, in the order the sources offered them. */
    public Collection<class_3288> method_14441() {
        return profiles.values();
    }

    /** getProfile: the profile with this id from the last scan, or null. */
    public class_3288 method_14449(String id) {
        return profiles.get(id);
    }
}
