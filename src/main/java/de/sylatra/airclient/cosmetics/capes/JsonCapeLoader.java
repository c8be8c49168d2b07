/*
 * Reads a cape list from a JSON resource on the classpath and registers each entry with a
 * CapeManager. Each entry gives a name and a list of frame file names, with an optional delay. One
 * frame makes a static cape; any other count makes an animated one.
 */
package de.sylatra.airclient.cosmetics.capes;

import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class JsonCapeLoader {

    public JsonCapeLoader(CapeManager capeManager, String filePath) {
        Json jsonData = loadJson(filePath);

        if (jsonData == null) {
            return;
        }

        List<Cape> capeList = listOfCapes(jsonData);

        for (Cape cape : capeList) {
            capeManager.addCape(cape);
        }

    }

    public static void loadCapes(CapeManager capeManager, String filePath) {
        new JsonCapeLoader(capeManager, filePath);
    }

    public Json loadJson(String filePath) {
        // A missing resource makes requireNonNull throw NullPointerException, which the
        // IOException handler does not catch.
        try (InputStream stream = Objects.requireNonNull(JsonCapeLoader.class.getClassLoader().getResourceAsStream(filePath))) {
            return JsonParser.parse(stream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Cape> listOfCapes(Json json) {
        Collection<Json> capeList = json.getJsonList("capes");
        List<Cape> capeObjects = new ArrayList<>();

        for (Json jsonCape : capeList) {
            Collection<String> framesList = jsonCape.getStringList("frames");
            Cape cape;

            // A single frame goes to the (String, String) constructor, so that cape is not
            // animated. Any other count, including zero, goes to a varargs constructor, and
            // without a delay the Cape default of 300 ms applies.
            if (framesList.size() == 1) {
                cape = new Cape(jsonCape.getString("name"), framesList.stream().findFirst().get());
            } else {
                if (jsonCape.contains("delay")) {
                    cape = new Cape(jsonCape.getString("name"), jsonCape.getInt("delay"), framesList.toArray(new String[0]));
                } else {
                    cape = new Cape(jsonCape.getString("name"), framesList.toArray(new String[0]));
                }
            }

            capeObjects.add(cape);
        }

        return capeObjects;
    }

}
