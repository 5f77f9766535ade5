// Stand-in for Minecraft's sound instance.
package net.minecraft;

public interface class_1113 {
    static GameRandom method_43221() {
        return new GameRandom();
    }

    class_3414 getSound();

    default boolean method_26273() {
        return true;
    }
}
