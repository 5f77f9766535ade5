// Stand-in for Minecraft's horse model: a body part under the root.
package net.minecraft;

public class class_549<S extends class_10019> extends class_583<S> {
    public static final class_5601 LAYER = new class_5601(class_2960.method_60655("minecraft", "horse"), "main");

    public class_549(class_630 root) {
        super(root);
        root.method_32086("body");
    }

    /**
     * Only a body here; Minecraft's horse model also has a head, legs and a tail.
     */
    public static class_5607 createModelData() {
        class_5609 data = new class_5609();
        data.method_32111().method_32117("body",
                class_5606.method_32108().method_32098(-5, -8, -17, 10, 10, 22, class_5605.field_27715),
                class_5603.method_32090(0f, 11f, 5f));
        return class_5607.method_32110(data, 64, 64);
    }
}
