// Stand-in for Minecraft's moving (tickable) sound instance.
package net.minecraft;

public abstract class class_1101 implements class_1113 {
    private final class_3414 sound;
    protected boolean field_5446;
    protected int field_5451;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    private boolean done;

    /**
     * Category and random are ignored here, while Minecraft's sound instance keeps both.
     */
    protected class_1101(class_3414 sound, class_3419 category, GameRandom random) {
        this.sound = sound;
    }

    @Override
    public class_3414 getSound() {
        return sound;
    }

    /** Whether the sound is heard however far the listener is. */
    public boolean method_4785() {
        return false;
    }

    public abstract void method_16896();

    protected final void method_24876() {
        done = true;
    }

    public boolean method_4793() {
        return done;
    }

    public float getVolume() {
        return field_5442;
    }

    public float getPitch() {
        return field_5441;
    }

    public class_243 position() {
        return new class_243(field_5439, field_5450, field_5449);
    }
}
