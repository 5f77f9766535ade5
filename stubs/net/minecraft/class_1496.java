// Stand-in for Minecraft's abstract horse: ridden by a player, jumps with a charge, rears when hurt.
package net.minecraft;

public abstract class class_1496 extends class_1309 implements class_1316 {
    private final boolean baby;
    private int jumpStrength;
    private float standAnimation;
    private float lastStandAnimation;

    protected class_1496(class_1937 world, boolean baby) {
        super(world, 20f);
        this.baby = baby;
        setAttribute(class_5134.field_23719, 0.225);
    }

    public boolean isBaby() {
        return baby;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (onGround && jumpStrength > 0) method_6156();
        lastStandAnimation = standAnimation;
        standAnimation = hurtTime > 0 ? Math.min(1f, standAnimation + 0.2f) : Math.max(0f, standAnimation - 0.2f);
    }

    public float method_6767(float tickDelta) {
        return lastStandAnimation + (standAnimation - lastStandAnimation) * tickDelta;
    }

    @Override
    public class_1309 method_5642() {
        return getPassengers().isEmpty() ? null : getPassengers().get(0) instanceof class_1657 p ? p : null;
    }

    /** Sideways at half, backwards at a quarter of the input. */
    @Override
    protected class_243 method_49482(class_1657 rider, class_243 input) {
        double forward = input.field_1350 < 0 ? input.field_1350 * 0.25 : input.field_1350;
        return new class_243(input.field_1352 * 0.5, 0.0, forward);
    }

    @Override
    protected float method_49485(class_1657 rider) {
        return (float) method_45325(class_5134.field_23719);
    }

    @Override
    public void method_6155(int strength) {
        jumpStrength = strength;
    }

    @Override
    public void method_6156() {
        if (!onGround) return; // released in the air: kept until the horse is back on the ground
        if (jumpStrength > 0) {
            class_243 v = method_18798();
            method_18800(v.field_1352, method_45325(class_5134.field_23728) * jumpStrength / 100.0, v.field_1350);
            onGround = false;
        }
        jumpStrength = 0;
    }
}
