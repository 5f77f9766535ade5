// Stand-in for Minecraft's entity attributes.
package net.minecraft;

public final class class_5134 {
    public static final EntityAttribute field_23719 = new EntityAttribute("movement_speed", 0.1);
    public static final EntityAttribute field_23728 = new EntityAttribute("jump_strength", 0.7);

    private class_5134() {
    }
}
