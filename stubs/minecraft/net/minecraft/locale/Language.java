// Stand-in for Minecraft's client (no registry serves it): English texts, the game's own few and each loaded
// namespace's assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>(Map.of(
            "gui.done", "Done", "gui.cancel", "Cancel", "options.on", "ON", "options.off", "OFF",
            "options.generic_value", "%s: %s"));

    private Language() {}

    public static void load(String namespace) {
        String file = "assets/" + namespace + "/lang/en_us.json";
        try (Reader reader = new InputStreamReader(
                Language.class.getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8)) {
            TEXTS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String get(String key) {
        // Gives null for an unknown key, whereas the game's language falls back to the key itself.
        return TEXTS.get(key);
    }
}
