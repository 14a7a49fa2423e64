// Stand-in for Fabric Loader: reads fabric.mod.json and calls the mod's "main" and "client" entrypoints, not Fabric's code.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class EqModLoader {
    private static boolean loaded;

    static JsonObject modJson() {
        try (Reader r = new InputStreamReader(EqModLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json not found or unreadable", e);
        }
    }

    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonElement e : modJson().getAsJsonArray("mixins")) configs.add(e.getAsString());
        return configs;
    }

    /** Loads the mod once: the "main" entrypoints, then the "client" ones, as Fabric Loader does on a client. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        try {
            // Each entry must be a plain class name with a no-argument constructor; Fabric Loader
            // also accepts objects with an adapter and value, and field or method references.
            for (JsonElement e : entrypoints.getAsJsonArray("main"))
                ((ModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            for (JsonElement e : entrypoints.getAsJsonArray("client"))
                ((ClientModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("entrypoint failed", e);
        }
        if (!EqMixinAgent.errors().isEmpty()) throw new IllegalStateException("Mixin errors", EqMixinAgent.errors().get(0));
    }
}
