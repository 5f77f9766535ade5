// Stand-in for Fabric API's entity model layer registration.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> LAYERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {
    }

    public static void registerModelLayer(class_5601 layer, TexturedModelDataProvider provider) {
        LAYERS.put(layer, provider);
    }

    /**
     * Fabric API has no such accessor. This one returns the live map itself, so callers see, and
     * can change, every registration in the order it was added.
     */
    public static Map<class_5601, TexturedModelDataProvider> layers() {
        return LAYERS;
    }

    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
