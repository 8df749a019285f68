// Stand-in for the host's Language (Minecraft 1.20.1), not the game's code: the loaded en_us texts.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    public static void load(InputStream json) {
        TEXTS.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(json, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType()));
    }

    /** The text of a key, or the key itself where none is loaded. */
    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
