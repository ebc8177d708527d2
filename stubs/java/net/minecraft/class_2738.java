// Stand-in for Minecraft's BlockFace (class_2738), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_2738 implements class_3542 {
    field_12475("floor"),
    field_12471("wall"),
    field_12473("ceiling");

    private final String name;

    class_2738(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
