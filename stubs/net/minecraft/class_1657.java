// Stand-in for Minecraft's player: carries the movement input that steers a ridden horse, records messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are only stored as strings here, with an action-bar prefix; Minecraft shows them to the
 * player instead.
 */
public abstract class class_1657 extends class_1309 {
    private class_243 movementInput = class_243.ZERO;
    private final List<String> messages = new ArrayList<>();

    protected class_1657(class_1937 world) {
        super(world, 20f);
    }

    public class_243 getMovementInput() {
        return movementInput;
    }

    public void setMovementInput(double sideways, double forward) {
        movementInput = new class_243(sideways, 0.0, forward);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        messages.add((actionBar ? "[action bar] " : "") + message.getString());
    }

    public List<String> messages() {
        return messages;
    }
}
