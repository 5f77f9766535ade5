// Stand-in for Minecraft's movement type: an entity moving itself.
package net.minecraft;

public enum class_1313 {
    field_6308
}
