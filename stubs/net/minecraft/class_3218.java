// Stand-in for Minecraft's server world: records the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    private final List<String> sounds = new ArrayList<>();

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public void playSound(class_1297 source, class_3414 sound, float volume, float pitch) {
        sounds.add(String.format("%s (volume %.2f, pitch %.2f)", sound.id(), volume, pitch));
    }

    public List<String> drainSounds() {
        List<String> copy = new ArrayList<>(sounds);
        sounds.clear();
        return copy;
    }

    public List<class_3222> getPlayers() {
        return entities().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }
}
