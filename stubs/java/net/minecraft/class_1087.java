// Stand-in for Minecraft's BakedModel (class_1087), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;

/** A baked block/item model: quads per face bucket (null = unsided) plus flags. */
public interface class_1087 {
    /** getQuads; state and face may be null. */
    List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random);

    /** useAmbientOcclusion. */
    boolean method_4708();

    /** hasDepth. */
    boolean method_4712();

    /** isSideLit. */
    boolean method_24304();

    /** isBuiltin. */
    boolean method_4713();

    /** getParticleSprite. */
    class_1058 method_4711();

    /** getTransformation. */
    class_809 method_4709();

    /** getOverrides. */
    class_806 method_4710();
}
