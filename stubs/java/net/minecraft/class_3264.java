// Stand-in for Minecraft's ResourceType (class_3264), not the real thing: only what the mod and the stand-in client use, plainly done.
package net.minecraft;

public enum class_3264 {
    /** CLIENT_RESOURCES */
    field_14188("assets"),
    /** server data (plain name: the mod never names it) */
    SERVER_DATA("data");

    private final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }

    /** Top folder of this type inside a pack. */
    public String directory() {
        return directory;
    }
}
