// Stand-in for Minecraft's matrix stack: a pose matrix per entry, with the rotations applied to it named.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private record Entry(Matrix4f pose, List<String> rotations) {
    }

    private final Deque<Entry> stack = new ArrayDeque<>(List.of(new Entry(new Matrix4f(), new ArrayList<>())));

    public void method_22903() {
        Entry top = stack.peek();
        stack.push(new Entry(new Matrix4f(top.pose()), new ArrayList<>(top.rotations())));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().pose().translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().pose().scale(x, y, z);
    }

    /**
     * Only the pose turns here, while Minecraft also turns a normal matrix, and each rotation is
     * logged by axis and signed degrees.
     */
    public void method_22907(Quaternionf rotation) {
        stack.peek().pose().rotate(rotation);
        AxisAngle4f a = new AxisAngle4f(rotation);
        String axis = Math.abs(a.x) > 0.999f ? "X" : Math.abs(a.y) > 0.999f ? "Y" : Math.abs(a.z) > 0.999f ? "Z" : "axis";
        float sign = Math.signum(a.x + a.y + a.z);
        stack.peek().rotations().add(String.format("%s %.1f", axis, Math.toDegrees(a.angle) * sign));
    }

    public Matrix4f pose() {
        return stack.peek().pose();
    }

    public List<String> rotations() {
        return stack.peek().rotations();
    }
}
