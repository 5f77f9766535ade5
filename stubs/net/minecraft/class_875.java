// Stand-in for Minecraft's abstract horse renderer: puts the saddle slot and age in the render state.
package net.minecraft;

public abstract class class_875<T extends class_1496, S extends class_10019> extends class_922<T, S, class_549<S>> {
    protected class_875(class_5617.class_5618 context) {
        super(context, new class_549<>(context.method_32170().method_32072(class_549.LAYER)));
    }

    @Override
    public void updateRenderState(T entity, S state, float tickDelta) {
        super.updateRenderState(entity, state, tickDelta);
        method_62357(entity, state, tickDelta);
    }

    /**
     * Copies only the saddle-slot stack and the baby flag, whereas Minecraft's horse renderer also
     * fills the render state's animation fields.
     */
    public void method_62357(T horse, S state, float tickDelta) {
        state.field_56119 = horse.method_6118(class_1304.field_55946);
        state.field_53333 = horse.isBaby();
    }

    protected static class_2960 texture(String name) {
        return class_2960.method_60655("minecraft", "textures/entity/horse/" + name + ".png");
    }
}
