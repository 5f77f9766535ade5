// Stand-in for Minecraft's living entity: health, attributes, equipment, travel with gravity, fall damage.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final float maxHealth;
    private float health;
    private float absorption;
    private final Map<EntityAttribute, Double> attributes = new HashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public float field_6283;
    public float field_6241;
    public int hurtTime;

    protected class_1309(class_1937 world, float maxHealth) {
        super(world);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public double method_45325(EntityAttribute attribute) {
        return attributes.getOrDefault(attribute, attribute.defaultValue());
    }

    protected void setAttribute(EntityAttribute attribute, double value) {
        attributes.put(attribute, value);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0f, Math.min(health, maxHealth));
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float absorption) {
        this.absorption = Math.max(0f, absorption);
    }

    public float method_6063() {
        return maxHealth;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /**
     * No armor, resistance or hurt cooldown applies here, unlike Minecraft's living entity;
     * absorption is used up first, as in the game.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_5679(world, source) || amount <= 0 || health <= 0) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        method_6033(health - (amount - absorbed));
        hurtTime = 10;
        if (health <= 0) discard();
        return true;
    }

    public boolean method_5747(double fallDistance, float damageMultiplier, class_1282 source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        if (damage <= 0) return false;
        if (world instanceof class_3218 serverWorld) method_64397(serverWorld, source, damage);
        return true;
    }

    @Override
    protected void onLanding(double fallDistance) {
        method_5747(fallDistance, 1.0f, method_48923().fall());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (hurtTime > 0) hurtTime--;
        method_6091(class_243.ZERO);
    }

    /** Travel: a controlling player steers; then gravity, the move, and drag. */
    public void method_6091(class_243 movementInput) {
        class_243 v = method_18798();
        if (method_5642() instanceof class_1657 rider) {
            class_243 input = method_49482(rider, rider.getMovementInput());
            double speed = method_49485(rider);
            method_36456(rider.method_36454());
            field_6283 = method_36454();
            double rad = Math.toRadians(method_36454());
            double side = input.field_1352 * speed;
            double forward = input.field_1350 * speed;
            v = new class_243(side * Math.cos(rad) - forward * Math.sin(rad), v.field_1351,
                    forward * Math.cos(rad) + side * Math.sin(rad));
        }
        boolean inFluid = method_5799() || method_5771();
        // Water and lava share one gravity and drag here, while Minecraft slows movement in lava
        // more than in water and takes gravity from an attribute.
        method_18800(v.field_1352, v.field_1351 - (inFluid ? 0.02 : 0.08), v.field_1350);
        method_5784(class_1313.field_6308, method_18798());
        double drag = inFluid ? 0.8 : 0.91;
        class_243 after = method_18798();
        method_18800(after.field_1352 * drag, after.field_1351 * 0.98, after.field_1350 * drag);
    }

    protected class_243 method_49482(class_1657 rider, class_243 input) {
        return input;
    }

    protected float method_49485(class_1657 rider) {
        return (float) method_45325(class_5134.field_23719);
    }

    @Override
    public void syncFrom(class_1297 server) {
        super.syncFrom(server);
        class_1309 living = (class_1309) server;
        health = living.health;
        hurtTime = living.hurtTime;
        field_6283 = living.field_6283;
        field_6241 = living.field_6241;
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = living.method_6118(slot);
            class_1799 mine = method_6118(slot);
            if (mine.method_7909() != stack.method_7909() || mine.getDamage() != stack.getDamage()
                    || mine.method_7960() != stack.method_7960()) {
                equipStack(slot, stack.copy());
            }
        }
    }
}
