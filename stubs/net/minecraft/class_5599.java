// Stand-in for Minecraft's loaded entity models: bakes a fresh part tree for a registered layer.
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

public class class_5599 {
    private final Map<class_5601, Supplier<class_5607>> layers;

    public class_5599(Map<class_5601, Supplier<class_5607>> layers) {
        this.layers = layers;
    }

    public class_630 method_32072(class_5601 layer) {
        Supplier<class_5607> data = layers.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.get().bake();
    }
}
