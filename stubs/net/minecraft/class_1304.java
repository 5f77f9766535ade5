// Stand-in for Minecraft's equipment slots: the two a horse wears.
package net.minecraft;

public enum class_1304 {
    field_55946("saddle"), field_48824("body");

    public final String label;

    class_1304(String label) {
        this.label = label;
    }

    public static class_1304 byLabel(String label) {
        for (class_1304 slot : values()) {
            if (slot.label.equals(label)) return slot;
        }
        throw new IllegalArgumentException("no slot " + label);
    }
}
