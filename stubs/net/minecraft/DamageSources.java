// Stand-in for Minecraft's damage source factory.
package net.minecraft;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();
    private static final class_1282 IMPACT = new class_1282("impact");
    private static final class_1282 FALL = new class_1282("fall");

    public class_1282 method_48830() {
        return IMPACT;
    }

    public class_1282 fall() {
        return FALL;
    }
}
