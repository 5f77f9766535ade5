// Stand-in for Minecraft's model part builder: keeps the x span of each cuboid it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<String> cuboids = new ArrayList<>();

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32106(boolean mirror) {
        return this;
    }

    public class_5606 method_32101(int u, int v) {
        return this;
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(String.format("%.0f..%.0f", x, x + sizeX));
        return this;
    }
}
