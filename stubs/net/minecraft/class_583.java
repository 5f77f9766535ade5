// Stand-in for Minecraft's entity model: a root part, posed from a render state.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_583<S> {
    protected final class_630 root;

    protected class_583(class_630 root) {
        this.root = root;
    }

    public void method_2819(S state) {
    }

    public class_630 method_63512() {
        return root;
    }

    public final void method_63514() {
        root.resetAll();
    }

    public List<String> describeParts() {
        List<String> out = new ArrayList<>();
        root.describe("root", out);
        return out;
    }
}
