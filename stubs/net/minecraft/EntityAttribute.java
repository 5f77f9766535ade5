// Stand-in for Minecraft's entity attribute: a name and its default value.
package net.minecraft;

public record EntityAttribute(String name, double defaultValue) {
}
