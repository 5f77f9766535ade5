// Stand-in for Minecraft's feature renderer: a layer drawn after the entity's own model.
package net.minecraft;

public abstract class class_3887<S extends class_10042, M extends class_583<? super S>> {
    private final class_3883<S, M> context;

    public class_3887(class_3883<S, M> context) {
        this.context = context;
    }

    public M method_17165() {
        return context.getModel();
    }

    public abstract void method_4199(class_4587 poseStack, class_11659 queue, int light, S state, float yaw, float pitch);

    /**
     * Drops the pose, light and color that Minecraft passes along with the model.
     */
    public static <S extends class_10042> void method_23199(class_583<? super S> model, class_2960 texture,
            class_4587 poseStack, class_11659 queue, int light, S state, int color, int order) {
        queue.submitModel(model, texture, state, order);
    }
}
