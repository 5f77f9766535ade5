// Stand-in for Minecraft's jumping mount: a charged jump, then its release.
package net.minecraft;

public interface class_1316 {
    void method_6155(int strength);

    void method_6156();
}
