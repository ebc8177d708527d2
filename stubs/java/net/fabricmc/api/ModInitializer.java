// Stand-in for Fabric Loader's ModInitializer, not the real thing: the "main" entrypoint the launcher calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
