// Stand-in for Fabric API's key binding registration.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    /**
     * No duplicate check here, so a key added twice is listed twice; Fabric API throws on a
     * repeated binding or a repeated translation key.
     */
    public static class_304 registerKeyBinding(class_304 key) {
        REGISTERED.add(key);
        return key;
    }

    public static List<class_304> registered() {
        return REGISTERED;
    }
}
