// Stand-in for Minecraft's zombie and skeleton horse renderer.
package net.minecraft;

public class class_961 extends class_875<UndeadHorseEntity, class_10019> {
    private final class_10651 type;

    public class_961(class_5617.class_5618 context, class_10651 type) {
        super(context);
        this.type = type;
    }

    @Override
    protected class_10019 createRenderState() {
        return new class_10019();
    }

    @Override
    protected class_2960 getTexture(class_10019 state) {
        // Gives names such as zombie_horse.png, whereas Minecraft's files are named
        // horse_zombie.png and horse_skeleton.png.
        return texture(type.name().toLowerCase() + "_horse");
    }

    public enum class_10651 {
        ZOMBIE, SKELETON
    }
}
