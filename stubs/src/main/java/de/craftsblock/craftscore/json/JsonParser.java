// Stand-in for CraftsCore (the mod maker's library, not served by any registry): only what AirClient and its launcher call.
package de.craftsblock.craftscore.json;

import com.google.gson.JsonElement;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JsonParser {
    public static Json parse(String json) { return parse(com.google.gson.JsonParser.parseString(json)); }

    public static Json parse(File file) {
        try {
            return parse(Files.readString(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Json parse(InputStream stream) {
        return parse(com.google.gson.JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
    }

    public static Json parse(JsonElement element) { return new Json(element); }
}
