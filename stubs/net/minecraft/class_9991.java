// Stand-in for Minecraft's donkey and mule renderer.
package net.minecraft;

public class class_9991 extends class_875<class_1492, class_10013> {
    private final class_10650 type;

    public class_9991(class_5617.class_5618 context, class_10650 type) {
        super(context);
        this.type = type;
    }

    @Override
    protected class_10013 createRenderState() {
        return new class_10013();
    }

    @Override
    protected class_2960 getTexture(class_10013 state) {
        return texture(type.name().toLowerCase());
    }

    @Override
    public void updateRenderState(class_1492 donkey, class_10013 state, float tickDelta) {
        method_62413(donkey, state, tickDelta);
    }

    public void method_62413(class_1492 donkey, class_10013 state, float tickDelta) {
        // Adds nothing of its own here, whereas Minecraft's donkey renderer also records whether
        // the animal carries a chest.
        super.updateRenderState(donkey, state, tickDelta);
    }

    public enum class_10650 {
        DONKEY, MULE
    }
}
