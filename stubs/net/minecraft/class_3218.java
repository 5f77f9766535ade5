// Stand-in for Minecraft's server world: records the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3218 extends class_1937 {
    private final Map<String, Integer> sounds = new LinkedHashMap<>();

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public void playSound(class_1297 source, class_3414 sound, float volume, float pitch) {
        sounds.merge(String.format("%s (volume %.2f)", sound.id(), volume), 1, Integer::sum);
    }

    /** The sounds played since the last call, each with how often it played. */
    public List<String> drainSounds() {
        List<String> played = new ArrayList<>();
        sounds.forEach((sound, times) -> played.add(times == 1 ? sound : sound + " x" + times));
        sounds.clear();
        return played;
    }

    public List<class_3222> getPlayers() {
        return entities().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }
}
