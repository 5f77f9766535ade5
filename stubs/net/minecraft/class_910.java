// Stand-in for Minecraft's horse renderer.
package net.minecraft;

public class class_910 extends class_875<class_1498, class_10033> {
    public class_910(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    protected class_10033 createRenderState() {
        return new class_10033();
    }

    @Override
    protected class_2960 getTexture(class_10033 state) {
        // The same texture is always used here, whereas Minecraft picks a horse's texture by its
        // coat color.
        return texture("horse");
    }

    @Override
    public void updateRenderState(class_1498 horse, class_10033 state, float tickDelta) {
        method_62459(horse, state, tickDelta);
    }

    public void method_62459(class_1498 horse, class_10033 state, float tickDelta) {
        super.updateRenderState(horse, state, tickDelta);
    }
}
