// Stand-in for Minecraft's Language (class_2477): the en_us translations of the loaded mods.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2477 {
    private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    /** Stand-in: the launcher loads each mod's lang/en_us.json. */
    public static void load(InputStream stream) {
        JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
    }

    static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
