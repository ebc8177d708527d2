package com.dalrador.runtime;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CitScannerTest {
    private static final String CIT = "assets/minecraft/optifine/cit/";
    private static final String TEX = "assets/minecraft/textures/";

    @Test
    void standInPacksClassifyToTheirOwnKeys() {
        CitScanner.Result r = CitScanner.scan(Path.of("stubs/run/resourcepacks"), Manifest.load());
        assertEquals(List.of("mizuno", "woodkit"), List.copyOf(r.byPack.keySet()));
        // properties are keyed by basename, also from a sub folder of cit/
        assertEquals(Set.of("bench", "crate", "stool"), r.byPack.get("woodkit").propsByName.keySet());
        assertTrue(r.byPack.get("woodkit").citFiles.containsKey("woodkit/stool.json"));
        // the top-level cit view is the mizuno pack's
        assertEquals(r.byPack.get("mizuno").citFiles.keySet(), r.citFiles.keySet());
        assertTrue(r.propsByName.containsKey("chair"));
        assertTrue(r.mcTextures.containsKey("block/oak_planks.png"));
        assertTrue(r.mcTextures.containsKey("furniture/legs/stool_leg.png"));
    }

    @Test
    void lowScoreTieAndRepeatAreDemotedAndZipReadsLikeAFolder(@TempDir Path dir) throws IOException {
        // 2 hits: below the 3 needed
        folder(dir.resolve("a_two"), "chair", "cupboard");
        Files.writeString(dir.resolve("a_two/" + TEX + "block/oak.png"), "A");
        // 3 mizuno hits and 3 woodkit hits: a tie
        folder(dir.resolve("b_tie"), "chair", "cupboard", "wardrobe", "stool", "bench", "crate");
        // 3 mizuno hits beat 1 woodkit hit; the zip has a top folder and a sub folder in cit/
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(dir.resolve("c.zip")))) {
            for (String n : new String[]{"chair", "cupboard", "wardrobe", "stool"}) {
                z.putNextEntry(new ZipEntry("c/" + CIT + "sub/" + n + ".properties"));
                z.write(("model=./" + n).getBytes(StandardCharsets.UTF_8));
            }
            z.putNextEntry(new ZipEntry("c/" + TEX + "block/oak.png"));
            z.write("C".getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("c/pack.mcmeta"));
        }
        // a second mizuno pack after the first is demoted
        folder(dir.resolve("d_again"), "chair", "cupboard", "wardrobe", "towel_rack");

        CitScanner.Result r = CitScanner.scan(dir, Manifest.load());
        assertEquals(Set.of("mizuno"), r.byPack.keySet());
        assertEquals(Set.of("sub/chair.properties", "sub/cupboard.properties", "sub/wardrobe.properties",
                "sub/stool.properties"), r.citFiles.keySet());
        assertEquals("model=./chair", r.propsByName.get("chair"));
        assertFalse(r.propsByName.containsKey("towel_rack"));
        // a demoted pack's textures come before the classified pack's
        assertEquals("A", new String(r.mcTextures.get("block/oak.png"), StandardCharsets.UTF_8));
    }

    private static void folder(Path pack, String... props) throws IOException {
        Files.createDirectories(pack.resolve(CIT));
        Files.createDirectories(pack.resolve(TEX + "block"));
        for (String n : props) Files.writeString(pack.resolve(CIT + n + ".properties"), "model=./" + n);
    }
}
