// Stand-in for the Minecraft client's start, not the real thing: run by the stand-in launcher inside the game class loader.
package net.fabricmc.loader.impl.game;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.impl.client.model.loading.StandInModelLoader;
import net.minecraft.class_1065;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_9225;

/**
 * Builds the client's pack repository (vanilla client source), scans it and prints the packs it offers, then loads
 * the block models of the mod's blocks from them and prints what that load found.
 */
public final class StandInClient {

    /** Root files a pack may hold besides its assets/data. */
    private static final String[] ROOT_FILES = {"pack.mcmeta", "pack.png"};

    private StandInClient() {
    }

    public static void main(String[] args) throws IOException {
        class_3283 repository = new class_3283(new class_1065());
        repository.method_14445();
        System.out.println("[stand-in client] resource packs offered: " + repository.method_14441().size());
        for (class_3288 profile : repository.method_14441()) {
            class_9225 position = profile.getPosition();
            List<String> flags = new ArrayList<>();
            flags.add(position.required() ? "required" : "optional");
            if (position.fixedPosition()) {
                flags.add("fixed");
            }
            flags.add(position.defaultPosition() == class_3288.class_3289.field_14280 ? "top" : "bottom");
            System.out.printf("[stand-in client]   %s \"%s\" (%s): %d files%n", profile.getId(),
                    profile.getInfo().title().getString(), String.join(", ", flags), countFiles(profile));
        }
        StandInModelLoader.BlockModels models = new StandInModelLoader().loadBlockModels(repository, "dalrador");
        System.out.printf("[stand-in client] block states: %d, resolved: %d, missing models: %d, wrapped by plugins: %d%n",
                models.states(), models.resolved(), models.missingModels(), models.wrapped());
    }

    /** Files the pack holds: its root files plus every resource of every namespace, for both resource types. */
    public static int countFiles(class_3288 profile) {
        int[] count = {0};
        try (class_3262 pack = profile.method_14458()) {
            for (String root : ROOT_FILES) {
                if (pack.method_14410(root) != null) {
                    count[0]++;
                }
            }
            for (class_3264 type : class_3264.values()) {
                for (String namespace : pack.method_14406(type)) {
                    pack.method_14408(type, namespace, "", (id, supplier) -> count[0]++);
                }
            }
        }
        return count[0];
    }
}
