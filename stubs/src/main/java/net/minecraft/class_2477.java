// Stand-in for Minecraft's Language (yarn name), not the game's code.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class class_2477 {
    // the game falls back to en_us for every language, so only en_us files are read
    private static final String[] FILES = {"assets/minecraft/lang/en_us.json", "assets/eq/lang/en_us.json"};
    private static final Pattern UNSUPPORTED_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    public static class_2477 method_10517() { return Holder.INSTANCE; }

    public String method_4679(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    private static final class Holder {
        static final class_2477 INSTANCE = load();
    }

    /**
     * The game's default language reads only its own en_us file; this stub also seeds a few
     * vanilla keys and reads the eq namespace's file, merging every copy found on the classpath,
     * so later files override earlier keys.
     */
    private static class_2477 load() {
        Map<String, String> map = new HashMap<>();
        // vanilla keys the stand-in game shows
        map.put("chat.type.text", "<%s> %s");
        map.put("chat.type.announcement", "[%s] %s");
        map.put("multiplayer.player.joined", "%s joined the game");
        map.put("multiplayer.player.left", "%s left the game");
        map.put("container.inventory", "Inventory");
        map.put("container.repair", "Repair & Name");
        map.put("commands.give.success.single", "Gave %s %s to %s");
        map.put("commands.give.success.multiple", "Gave %s %s to %s players");
        map.put("command.unknown.command", "Unknown or incomplete command, see below for error");
        map.put("command.context.here", "<--[HERE]");
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_2477.class.getClassLoader();
        for (String file : FILES) {
            try {
                Enumeration<URL> urls = loader.getResources(file);
                while (urls.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            map.put(e.getKey(), UNSUPPORTED_FORMAT.matcher(e.getValue().getAsString()).replaceAll("%$1s"));
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("[Language] failed to load " + file + ": " + e);
            }
        }
        return new class_2477(map);
    }
}
