// Stand-in for Minecraft's world: flat stone ground below y=0, blocks that may be set, and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1937 {
    public final GameRandom field_9229 = new GameRandom();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public abstract boolean method_8608();

    public BlockState method_8320(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.y() < 0 ? BlockState.STONE : BlockState.AIR;
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * Does nothing in this stub; in Minecraft the world plays the sound or sends it on.
     */
    public void playSound(class_1297 source, class_3414 sound, float volume, float pitch) {
    }

    public void addEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public class_1297 getEntityById(int id) {
        return entities.get(id);
    }

    public Collection<class_1297> entities() {
        return entities.values();
    }

    /** Ticks every entity that rides nothing, then moves its passengers along. */
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (entity.method_5854() != null || entity.method_31481()) continue;
            entity.method_5773();
            for (class_1297 passenger : entity.getPassengers()) passenger.tickRiding();
        }
        entities.values().removeIf(class_1297::method_31481);
    }
}
