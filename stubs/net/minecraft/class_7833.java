// Stand-in for Minecraft's rotation axes.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Only three axes and degree rotation exist here, whereas Minecraft's RotationAxis also has
 * negative axes and a method taking radians.
 */
public interface class_7833 {
    class_7833 field_40714 = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    class_7833 POSITIVE_Y = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    class_7833 field_40718 = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
