// Stand-in for Fabric Loader's ClientModInitializer, not the real thing: the "client" entrypoint the launcher calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
