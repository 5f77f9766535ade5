// Stand-in for Minecraft's camera: placed at the focused entity's eyes, turned by its look, pulled back when detached.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private Quaternionf field_21518 = new Quaternionf();
    private Vector3f field_18714 = new Vector3f(0, 0, 1);
    private Vector3f field_18715 = new Vector3f(0, 1, 0);
    private Vector3f field_18716 = new Vector3f(1, 0, 0);
    private final Quaternionf unrolled = new Quaternionf();
    private double x;
    private double y;
    private double z;
    private class_243 eye = class_243.ZERO;
    private float tickDelta;

    public void method_19321(class_1937 world, class_1297 focused, boolean detached, boolean inverseView, float tickDelta) {
        this.tickDelta = tickDelta;
        eye = new class_243(focused.method_23317(), focused.method_23318() + 1.6, focused.method_23321());
        x = eye.field_1352;
        y = eye.field_1351;
        z = eye.field_1350;
        float yaw = (float) Math.toRadians(focused.method_36454());
        float pitch = (float) Math.toRadians(focused.method_36455());
        field_21518.rotationYXZ((float) Math.PI - yaw, -pitch, 0f);
        unrolled.set(field_21518);
        new Vector3f(0, 0, -1).rotate(field_21518, field_18714);
        new Vector3f(0, 1, 0).rotate(field_21518, field_18715);
        field_18716.set(field_18715).cross(field_18714);
        if (detached) method_19324(-4.0f, 0f, 0f);
    }

    /** Moves along the camera's own axes: forward, up, left. */
    protected void method_19324(float forward, float up, float left) {
        x += field_18714.x * forward + field_18715.x * up + field_18716.x * left;
        y += field_18714.y * forward + field_18715.y * up + field_18716.y * left;
        z += field_18714.z * forward + field_18715.z * up + field_18716.z * left;
    }

    public float method_55437() {
        return tickDelta;
    }

    /** Degrees the camera is turned about its own forward axis beyond the look. */
    public float roll() {
        Quaternionf rest = new Quaternionf(unrolled).conjugate().mul(field_21518);
        return (float) Math.toDegrees(2 * Math.atan2(rest.z, rest.w));
    }

    /** How far the camera stands from the focused entity's eyes. */
    public double distanceFromEye() {
        return new class_243(x - eye.field_1352, y - eye.field_1351, z - eye.field_1350).length();
    }
}
