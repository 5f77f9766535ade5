// Stand-in for Minecraft's model part: named children, a pivot and three angles.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;

public final class class_630 {
    public float field_3654;
    public float field_3675;
    public float field_3674;
    private final List<String> cuboids;
    private final class_5603 pivot;
    private final Map<String, class_630> children;

    class_630(List<String> cuboids, class_5603 pivot, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.pivot = pivot;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Moves the pose to this part's pivot and turns it by the part's angles. */
    public void method_22703(class_4587 poseStack) {
        poseStack.method_46416(pivot.x() / 16f, pivot.y() / 16f, pivot.z() / 16f);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            poseStack.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    void resetAll() {
        field_3654 = field_3675 = field_3674 = 0f;
        children.values().forEach(class_630::resetAll);
    }

    /** Adds "name pitch/yaw/roll" in degrees for each part below this one, and the x span of each of its cuboids. */
    void describe(String name, List<String> out) {
        out.add(String.format("%s %.1f/%.1f/%.1f x %s", name, Math.toDegrees(field_3654),
                Math.toDegrees(field_3675), Math.toDegrees(field_3674), cuboids));
        children.forEach((child, part) -> part.describe(name + "." + child, out));
    }
}
