// Stand-in for Minecraft's creative tabs: the two the mod fills, keyed by their field names.
package net.minecraft;

import java.util.List;

public final class class_7706 {
    public static final class_5321<Object> field_41062 = tab("field_41062");
    public static final class_5321<Object> field_41060 = tab("field_41060");
    public static final List<class_5321<Object>> ALL = List.of(field_41062, field_41060);

    private class_7706() {
    }

    private static class_5321<Object> tab(String name) {
        return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", name));
    }
}
