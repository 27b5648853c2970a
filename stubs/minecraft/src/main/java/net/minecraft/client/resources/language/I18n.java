// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the English language table,
// merged from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.client.resources.language;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Reads only en_us.json of the minecraft and extrapvp namespaces, once, from the class path;
 * Minecraft loads the selected language through its resource manager.
 */
public final class I18n {
    private static Map<String, String> table;

    private I18n() {
    }

    public static String get(String key, String fallback) {
        return table().getOrDefault(key, fallback);
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                ClassLoader loader = I18n.class.getClassLoader();
                for (String namespace : new String[]{"minecraft", "extrapvp"}) {
                    for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                table.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the language files", e);
            }
        }
        return table;
    }
}
