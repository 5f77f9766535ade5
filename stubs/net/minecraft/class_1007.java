// Stand-in for Minecraft's player renderer.
package net.minecraft;

public class class_1007 extends class_922<class_1657, class_10042, class_583<class_10042>> {
    public class_1007(class_5617.class_5618 context) {
        super(context, new class_583<>(class_5607.method_32110(new class_5609(), 64, 64).bake()) {
        });
    }

    @Override
    protected class_10042 createRenderState() {
        return new class_10055();
    }

    @Override
    public void updateRenderState(class_1657 player, class_10042 state, float tickDelta) {
        super.updateRenderState(player, state, tickDelta);
        ((class_10055) state).field_53528 = player.method_5628();
    }

    @Override
    protected class_2960 getTexture(class_10042 state) {
        // Always the default player texture here, whereas Minecraft's player renderer uses each
        // player's own skin.
        return class_2960.method_60655("minecraft", "textures/entity/player.png");
    }

    @Override
    protected void method_4058(class_10042 state, class_4587 poseStack, float bodyYaw, float scale) {
        super.method_4058(state, poseStack, bodyYaw, scale);
    }
}
