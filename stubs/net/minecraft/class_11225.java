// Stand-in for Minecraft's jump bar on the HUD: draws the mount's jump charge.
package net.minecraft;

public class class_11225 {
    public void method_70865(class_332 context, class_9779 tickCounter) {
        context.drawn.add("jump bar (charge " + class_310.method_1551().jumpCharge + ")");
    }
}
