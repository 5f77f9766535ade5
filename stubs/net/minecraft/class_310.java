// Stand-in for Minecraft's client: player, options, camera, sounds, and tasks run on its next turn.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static class_310 instance;

    public ClientWorld world = new ClientWorld();
    public class_746 field_1724;
    public final GameOptions field_1690 = new GameOptions();
    public final GameRenderer field_1773 = new GameRenderer();
    public final class_11225 jumpBar = new class_11225();
    public int jumpCharge;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() {
        instance = this;
    }

    /** Leaves the current world (its entities are removed) for a new, empty one. */
    public void joinWorld() {
        world.entities().forEach(class_1297::discard);
        world = new ClientWorld();
        tasks.clear();
        jumpCharge = 0;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public SoundManager method_1483() {
        return soundManager;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }
}
