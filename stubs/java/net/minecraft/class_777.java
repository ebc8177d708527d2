// Stand-in for Minecraft's BakedQuad (class_777), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/**
 * One baked quad. Vertex data holds 8 ints per vertex for 4 vertices: x, y, z as float bits at 0..2, then colour,
 * u, v, light, and the packed normal at 7.
 */
public class class_777 {
    private final int[] vertexData;
    private final int colorIndex;
    private final class_2350 face;
    private final class_1058 sprite;
    private final boolean shade;

    public class_777(int[] vertexData, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
        this.vertexData = vertexData;
        this.colorIndex = colorIndex;
        this.face = face;
        this.sprite = sprite;
        this.shade = shade;
    }

    /** getVertexData (the array itself, as in the game). */
    public int[] method_3357() {
        return vertexData;
    }

    /** getColorIndex (tint index). */
    public int method_3359() {
        return colorIndex;
    }

    /** getSprite. */
    public class_1058 method_35788() {
        return sprite;
    }

    /** hasShade. */
    public boolean method_24874() {
        return shade;
    }

    /** Plumbing: the face the quad is lit as. */
    public class_2350 getFace() {
        return face;
    }
}
