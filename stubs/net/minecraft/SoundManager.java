// Stand-in for Minecraft's client sound manager: records what starts, ticks moving sounds until done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class SoundManager {
    private final List<class_1101> playing = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    /**
     * Unlike Minecraft, no audio plays: the sound is logged, and kept if it moves.
     */
    public void method_4873(class_1113 sound) {
        if (!sound.method_26273()) return;
        log.add("start " + sound.getSound().id());
        if (sound instanceof class_1101 moving) playing.add(moving);
    }

    public void tick() {
        for (class_1101 sound : new ArrayList<>(playing)) {
            sound.method_16896();
            if (sound.method_4793()) {
                playing.remove(sound);
                log.add("stop " + sound.getSound().id());
            }
        }
    }

    public List<class_1101> playing() {
        return playing;
    }

    public List<String> drainLog() {
        List<String> copy = new ArrayList<>(log);
        log.clear();
        return copy;
    }
}
