// Stand-in for Minecraft's game options: the movement keys.
package net.minecraft;

import java.util.List;

public final class GameOptions {
    private static final class_304.class_11900 MOVEMENT =
            new class_304.class_11900(class_2960.method_60655("minecraft", "movement"));

    /**
     * Codes stay fixed here, unlike Minecraft, which loads saved bindings from its options file.
     */
    public final class_304 field_1894 = key("key.forward", 87);
    public final class_304 field_1881 = key("key.back", 83);
    public final class_304 field_1913 = key("key.left", 65);
    public final class_304 field_1849 = key("key.right", 68);
    public final class_304 jumpKey = key("key.jump", 32);
    public final class_304 sneakKey = key("key.sneak", 340);

    private static class_304 key(String name, int code) {
        return new class_304(name, class_3675.class_307.field_1668, code, MOVEMENT);
    }

    public List<class_304> all() {
        return List.of(field_1894, field_1881, field_1913, field_1849, jumpKey, sneakKey);
    }
}
