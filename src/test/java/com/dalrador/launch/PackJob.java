/*
 * Builds the client's resource pack repository with its default source and looks up the profile
 * "dalrador_generated". With the argument "absent", that profile must not exist and the repository
 * must hold a single profile. Otherwise the profile must be required and fixed in position. Its
 * pack must then serve the bytes of CitFurniture.generatedFiles under the dalrador namespace for
 * client resources only. Listing the item models must enumerate exactly the generated item model
 * files.
 */
package com.dalrador.launch;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.runtime.CitFurniture;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1065;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3283;
import net.minecraft.class_3288;

/** Runs inside the loader after the entrypoints: the client's pack repository, as the client builds it. */
public final class PackJob {
    public static void main(String[] args) throws Exception {
        class_3283 repository = new class_3283(new class_1065());
        // The repository is scanned before any profile is looked up.
        repository.method_14445();
        class_3288 profile = repository.method_14449("dalrador_generated");
        // args[0] comes from LoaderTest: "absent" for the empty game folder and "offered" for
        // stubs/run.
        if (args[0].equals("absent")) {
            assertNull(profile);
            assertEquals(1, repository.method_14441().size());
            return;
        }
        assertNotNull(profile);
        assertTrue(profile.getPosition().required());
        assertTrue(profile.getPosition().fixedPosition());
        try (class_3262 pack = profile.method_14458()) {
            assertTrue(new String(read(pack.method_14410("pack.mcmeta").get())).contains("pack_format"));
            // The chair model served by the pack must match the generated bytes exactly.
            byte[] model = CitFurniture.generatedFiles().get("models/block/chair.json");
            assertArrayEquals(model, read(pack.method_14405(class_3264.field_14188,
                    class_2960.method_60655("dalrador", "models/block/chair.json")).get()));
            assertNotNull(pack.method_14405(class_3264.field_14188,
                    class_2960.method_60655("dalrador", "textures/block/wood.png")));
            // A lookup in another namespace, or one for server data, yields null instead of a
            // supplier.
            assertNull(pack.method_14405(class_3264.field_14188,
                    class_2960.method_60655("minecraft", "models/block/chair.json")));
            assertNull(pack.method_14405(class_3264.SERVER_DATA,
                    class_2960.method_60655("dalrador", "models/block/chair.json")));

            List<String> listed = new ArrayList<>();
            // method_12832 gives the path part of each id, for example "models/item/chair.json".
            pack.method_14408(class_3264.field_14188, "dalrador", "models/item", (id, in) -> listed.add(id.method_12832()));
            long expected = CitFurniture.generatedFiles().keySet().stream().filter(k -> k.startsWith("models/item/")).count();
            assertEquals(expected, listed.size());
            assertTrue(listed.contains("models/item/chair.json"));
            // These callbacks fail on any call, so the test passes only if nothing is listed for
            // another namespace or for server data.
            pack.method_14408(class_3264.field_14188, "minecraft", "", (id, in) -> fail("other namespace listed"));
            pack.method_14408(class_3264.SERVER_DATA, "dalrador", "", (id, in) -> fail("server data listed"));
        }
    }

    /**
     * Reads the whole stream, then closes it.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (in) {
            return in.readAllBytes();
        }
    }

    private PackJob() {}
}
