// Stand-in for CraftsCore (the mod maker's library, not served by any registry): only what AirClient and its launcher call.
package de.craftsblock.craftscore.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Json {
    private final JsonElement element;

    Json(JsonElement element) { this.element = element; }

    public static Json empty() { return new Json(new JsonObject()); }

    public Json set(String path, Object value) {
        String[] keys = keys(path);
        JsonObject object = element.getAsJsonObject();
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement child = object.get(keys[i]);
            if (!(child instanceof JsonObject)) object.add(keys[i], child = new JsonObject());
            object = child.getAsJsonObject();
        }
        object.add(keys[keys.length - 1], value instanceof JsonElement e ? e : value instanceof Json j ? j.element
                : value == null ? JsonNull.INSTANCE : new Gson().toJsonTree(value));
        return this;
    }

    public boolean contains(String path) { return get(path) != null; }

    public Json remove(String path) {
        String[] keys = keys(path);
        if (walk(keys, keys.length - 1) instanceof JsonObject parent) parent.remove(keys[keys.length - 1]);
        return this;
    }

    public JsonElement get(String path) {
        String[] keys = keys(path);
        return walk(keys, keys.length);
    }

    public String getString(String path) {
        JsonElement e = get(path);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public boolean getBoolean(String path) {
        JsonElement e = get(path);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    public int getInt(String path) {
        JsonElement e = get(path);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public long getLong(String path) {
        JsonElement e = get(path);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public Collection<Json> getJsonList(String path) {
        List<Json> out = new ArrayList<>();
        if (get(path) instanceof JsonArray array) array.forEach(e -> out.add(new Json(e)));
        return out;
    }

    public Collection<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (get(path) instanceof JsonArray array) array.forEach(e -> out.add(e.isJsonNull() ? null : e.getAsString()));
        return out;
    }

    public Collection<Byte> getByteList(String path) {
        List<Byte> out = new ArrayList<>();
        if (get(path) instanceof JsonArray array) array.forEach(e -> out.add(e.getAsByte()));
        return out;
    }

    public Collection<JsonElement> values() { return new ArrayList<>(element.getAsJsonObject().asMap().values()); }

    public JsonElement getObject() { return element; }

    public void save(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create().toJson(element, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() { return element.toString(); }

    // Splits a dotted path; "\." stays a literal dot inside one key.
    private static String[] keys(String path) {
        String[] keys = path.split("(?<!\\\\)\\.", -1);
        for (int i = 0; i < keys.length; i++) keys[i] = keys[i].replace("\\.", ".");
        return keys;
    }

    private JsonElement walk(String[] keys, int count) {
        JsonElement e = element;
        for (int i = 0; i < count && e != null; i++) e = e instanceof JsonObject o ? o.get(keys[i]) : null;
        return e;
    }
}
