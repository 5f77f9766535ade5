// Stand-in for Minecraft's integrated server: its world, and tasks run on its next turn.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public final class MinecraftServer {
    public final class_3218 world = new class_3218();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        world.tickEntities();
    }
}
