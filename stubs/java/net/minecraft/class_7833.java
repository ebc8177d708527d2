// Stand-in for Minecraft's RotationAxis (class_7833), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import org.joml.Quaternionf;

/** Gives the rotation by an angle about one axis, as a JOML quaternion. */
@FunctionalInterface
public interface class_7833 {
    /** POSITIVE_X. */
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);
    /** POSITIVE_Y. */
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);
    /** POSITIVE_Z. */
    class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
