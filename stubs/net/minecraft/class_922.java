// Stand-in for Minecraft's living entity renderer: fills a render state, sets up the pose, draws the model and its layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        implements class_3883<S, M> {
    protected final M model;
    private final List<class_3887<S, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    protected final boolean method_4046(class_3887<S, M> feature) {
        return features.add(feature);
    }

    public List<class_3887<S, M>> features() {
        return features;
    }

    protected abstract S createRenderState();

    protected abstract class_2960 getTexture(S state);

    public void updateRenderState(T entity, S state, float tickDelta) {
        // Fills only the id, body yaw and age, whereas Minecraft's version also fills head yaw,
        // pitch, limb swing and more.
        state.entityId = entity.method_5628();
        state.bodyYaw = entity.field_6283;
        state.field_53328 = entity.field_6012 + tickDelta;
    }

    protected void method_4058(S state, class_4587 poseStack, float bodyYaw, float scale) {
        // Only turns by body yaw, whereas Minecraft's version also applies the death, sleeping and
        // other special poses.
        poseStack.method_22907(class_7833.POSITIVE_Y.rotationDegrees(180f - bodyYaw));
    }

    /** Draws one frame of the entity; returns the body rotations the pose was set up with. */
    public List<String> render(T entity, float tickDelta, class_4587 poseStack, class_11659 queue) {
        S state = createRenderState();
        updateRenderState(entity, state, tickDelta);
        poseStack.method_22903();
        method_4058(state, poseStack, state.bodyYaw, 1f);
        List<String> bodyRotations = new ArrayList<>(poseStack.rotations());
        poseStack.method_22905(-1f, -1f, 1f);
        model.method_2819(state);
        class_3887.method_23199(model, getTexture(state), poseStack, queue, 15728880, state, -1, 0);
        for (class_3887<S, M> feature : features) {
            feature.method_4199(poseStack, queue, 15728880, state, entity.method_36454(), entity.method_36455());
        }
        poseStack.method_22909();
        return bodyRotations;
    }
}
