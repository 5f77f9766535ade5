// Stand-in for Fabric Loader: the config folder, the loaded mods and the entrypoints their fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Path configDir = Path.of(System.getProperty("fabric.configDir", "config"));
    private final List<JsonObject> mods = new ArrayList<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }

    public List<String> getModIds() {
        List<String> ids = new ArrayList<>(List.of("minecraft"));
        mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
        return ids;
    }

    /** Makes each entrypoint of the key: a Kotlin object's INSTANCE with the "kotlin" adapter, else a new instance. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                boolean kotlin = entry.isJsonObject() && "kotlin".equals(entry.getAsJsonObject().get("adapter").getAsString());
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    Class<?> cls = Class.forName(name, true, FabricLoader.class.getClassLoader());
                    // Only plain class names are resolved here, unlike Fabric Loader's default
                    // adapter, which also accepts a class::member reference; failures throw
                    // IllegalStateException rather than Fabric's EntrypointException.
                    Object value = kotlin ? cls.getField("INSTANCE").get(null) : cls.getConstructor().newInstance();
                    result.add(type.cast(value));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return result;
    }

    /** Called by the launcher with each fabric.mod.json: runs the main entrypoints, then the client ones. */
    public static void launch(List<String> modJsons) {
        modJsons.forEach(json -> INSTANCE.mods.add(JsonParser.parseString(json).getAsJsonObject()));
        INSTANCE.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }
}
