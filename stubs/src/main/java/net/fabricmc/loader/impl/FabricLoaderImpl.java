// Stand-in for Fabric Loader's own loading: reads fabric.mod.json and runs its entrypoints, main before client.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private Path gameDir = Path.of("").toAbsolutePath();

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    /** Loads every mod on the classpath with gameDir as the game folder. */
    public void load(Path gameDir) throws Exception {
        this.gameDir = gameDir.toAbsolutePath();
        List<JsonObject> entrypoints = new ArrayList<>();
        ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                entrypoints.add(JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints"));
            }
        }
        for (JsonObject e : entrypoints) {
            for (Object o : create(loader, e, "main")) ((ModInitializer) o).onInitialize();
        }
        // Client entrypoints always run here, whereas Fabric Loader runs them only on a physical
        // client.
        for (JsonObject e : entrypoints) {
            for (Object o : create(loader, e, "client")) ((ClientModInitializer) o).onInitializeClient();
        }
    }

    private static List<Object> create(ClassLoader loader, JsonObject entrypoints, String kind) throws Exception {
        List<Object> out = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) return out;
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
            // Only plain class-name strings work here, whereas Fabric Loader also accepts
            // entrypoint objects with an adapter and Class::member references.
            out.add(loader.loadClass(name.getAsString()).getConstructor().newInstance());
        }
        return out;
    }
}
