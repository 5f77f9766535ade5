// Stand-in for Minecraft's random source.
package net.minecraft;

import java.util.Random;

public final class GameRandom {
    private final Random random = new Random();

    public float method_43057() {
        return random.nextFloat();
    }
}
