// Stand-in for Minecraft's action result.
package net.minecraft;

public record class_1269(String name) {
    public static final class_1269 field_5814 = new class_1269("fail");
    public static final class_1269 PASS = new class_1269("pass");
}
