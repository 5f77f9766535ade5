// Stand-in for Minecraft's game renderer: holds the camera.
package net.minecraft;

public final class GameRenderer {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return camera;
    }
}
