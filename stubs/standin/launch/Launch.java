// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, applies the mod's mixins through Mixin, starts the game.
package standin.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

public final class Launch {
    private static ClassLoader gameLoader;

    private Launch() {
    }

    /** Loads the mod once: Mixin set up with every mixin config, then the entrypoints through the transforming loader. */
    public static synchronized ClassLoader boot() throws Exception {
        if (gameLoader != null) return gameLoader;
        ClassLoader parent = Launch.class.getClassLoader();
        List<String> modJsons = new ArrayList<>();
        // Only fabric.mod.json files on the class path are read, with no mods folder scan, unlike
        // Fabric Loader.
        for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                modJsons.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        MixinBootstrap.init();
        for (String json : modJsons) {
            JsonElement mixins = JsonParser.parseString(json).getAsJsonObject().get("mixins");
            if (mixins == null) continue;
            for (JsonElement entry : mixins.getAsJsonArray()) {
                // Object entries are reduced to their config name, so any environment key is
                // ignored and every config is added on both sides, unlike Fabric Loader.
                Mixins.addConfiguration(entry.isJsonObject()
                        ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.enterDefaultPhase();
        // The side is fixed to client here, while Fabric Loader sets it from the running
        // environment.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        TransformingClassLoader loader = new TransformingClassLoader(parent,
                service.internal(IMixinTransformerFactory.class).createTransformer());
        service.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.fabricmc.loader.api.FabricLoader").getMethod("launch", List.class).invoke(null, modJsons);
        gameLoader = loader;
        return loader;
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = boot();
        loader.loadClass("standin.game.Commands").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static byte[] classBytes(ClassLoader parent, String name) throws IOException {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
