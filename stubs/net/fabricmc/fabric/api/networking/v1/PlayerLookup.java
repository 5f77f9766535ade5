// Stand-in for Fabric API's player lookup: every player in the entity's server world tracks it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    public static Collection<net.minecraft.class_3222> tracking(class_1297 entity) {
        return ((class_3218) entity.method_73183()).getPlayers();
    }
}
