/*
 * Turns cape descriptions from the backend into Cape objects and fetches the images they point to.
 * searchCape and allCapes each send a request tagged with a callback id from CosmeticListener.
 * That callback parses the reply with handleSendCapeData and passes each cape to
 * CapeManager.addCape. fetchFromUrl reads the image bytes from a JSON cache file or over HTTP. It
 * then queues registration under the given path through method_1531().method_4616 on
 * method_1551().
 */
package de.sylatra.airclient.cosmetics.capes;

import com.google.gson.JsonElement;

import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;
import de.sylatra.airclient.ClientEntrypoint;
import de.sylatra.airclient.backend.Backend;
import de.sylatra.airclient.backend.BackendCallback;
import de.sylatra.airclient.cosmetics.CosmeticListener;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class WebCapeLoader {

    private final CapeManager capeManager;
    /**
     * This map is filled only after registration runs on the method_1551() queue, so a URL
     * requested again before then is fetched again.
     */
    private final HashMap<String, class_2960> capeCache = new HashMap<>();
    private final File capeCacheFile;
    /**
     * Starts empty and is replaced by the file's contents when the file exists. Every download is
     * written into it and saved.
     */
    private Json capeCacheObject = JsonParser.parse("{}");

    public WebCapeLoader(CapeManager capeManager, File capeCacheFile) {
        this.capeManager = capeManager;
        this.capeCacheFile = capeCacheFile;
        if (this.capeCacheFile.exists()) {
            this.capeCacheObject = JsonParser.parse(this.capeCacheFile);
        }
    }

    public void searchCape(Backend backend, String name) {
        BackendCallback callback = (success, data) -> {
           if (!success) {
               return;
           }
           Cape cape = handleSendCapeData(data);
           if (cape == null) {
               return;
           }
           this.capeManager.addCape(cape);
        };

        Json json = Json.empty()
                .set("id", CosmeticListener.addCosmeticCallback(callback))
                .set("search", "cape")
                .set("name", name);

        backend.send(json);
    }

    public void allCapes(Backend backend) {
        BackendCallback callback = (success, data) -> {
            if (!success) {
                return;
            }
            // An entry without a name or url stops the loop, so later entries in the same reply
            // are not added.
            for (JsonElement capeData : data.values()) {
                Cape cape = handleSendCapeData(JsonParser.parse(capeData));
                if (cape == null) {
                    return;
                }
                this.capeManager.addCape(cape);
            }
        };

        Json json = Json.empty()
                .set("id", CosmeticListener.addCosmeticCallback(callback))
                .set("all", "cape");

        backend.send(json);
    }

    public Cape handleSendCapeData(Json data) {
        if (data.contains("name") && data.contains("url")) {
            // A frames count other than 1 makes an animated cape; a missing count or 1 makes a
            // static one. Example: name n, url u and frames 3 give the locations
            // textures/fetched/capes/n/frame_0.png to frame_2.png and downloads from u-0.png,
            // u-1.png and u-2.png.
            if (data.contains("frames") && data.getInt("frames") != 1) {

                Collection<class_2960> resourceLocations = new ArrayList<>();

                for (int i = 0; i < data.getInt("frames"); i++) {


                    resourceLocations.add(class_2960.method_60655("airclient-cache", "textures/fetched/capes/" + data.getString("name") + "/frame_" + i + ".png"));

                    // The fetch runs inside the loop and client.send is synchronous, so each
                    // uncached frame is downloaded in turn and this call blocks until all of them
                    // finish.
                    this.fetchFromUrl(class_2960.method_60655("airclient-cache", "textures/fetched/capes/" + data.getString("name") + "/frame_" + i + ".png"), data.getString("url") + "-" + i + ".png");

                }
                if (data.contains("delay")) {
                    return new Cape(data.getString("name"), data.getInt("delay"), resourceLocations.toArray(new class_2960[data.getInt("frames")]));
                }
                return new Cape(data.getString("name"), resourceLocations.toArray(new class_2960[data.getInt("frames")]));
            } else {

                String url = data.getString("url") + ".png";

                class_2960 resourceLocation = class_2960.method_60655("airclient-cache", "textures/fetched/capes/" + data.getString("name") + ".png");

                this.fetchFromUrl(resourceLocation, url);

                return new Cape(data.getString("name"), resourceLocation);
            }
        }
        return null;
    }

    public void fetchFromUrl(class_2960 path, String url) {
        // Dots are escaped so the cache keys are not read as nested paths
        String replacedPath = path.toString().replace(".", "\\.") + "." + url.replace(".", "\\.");

        // Example: if path prints as p.png and url is u.png, the key is p\.png.u\.png, and it is
        // checked together with the escaped path key p\.png.
        if (getCapeCache().containsKey(url)) {
            return;
        }
        byte[] response;

        // Downloads when either the escaped path key or the combined key is missing. The bytes are
        // read back from the cache only when both keys exist.
        if (!getCapeCacheObject().contains(path.toString().replace(".", "\\.")) || !getCapeCacheObject().contains(replacedPath)) {
            try {
                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(new URI(url))
                        .build();
                response = client.send(request, HttpResponse.BodyHandlers.ofByteArray()).body();

                Collection<Byte> responseCollection = IntStream.range(0, response.length).mapToObj(i -> response[i]).collect(Collectors.toList());

                // The body is stored as a list of byte values, and the whole cache file is
                // rewritten after each download.
                getCapeCacheObject().set(replacedPath, responseCollection);
                saveCapeCacheFile();

            } catch (Exception e) {
                // On any failure the error is only logged and no texture is registered, but the
                // caller still builds a Cape that refers to path.
                ClientEntrypoint.LOGGER.error(e.getMessage());
                return;
            }
        } else {
            Collection<Byte> responseCollection = getCapeCacheObject().getByteList(replacedPath);
            response = new byte[responseCollection.size()];
            int i = 0;
            for (Byte b : responseCollection) {
                response[i++] = b;
            }
        }

        // Texture creation and registration are queued on method_1551() with execute. The URL goes
        // into capeCache only after method_4616 has run.
        class_310.method_1551().execute(() -> {
            class_1043 tex = createNativeTexture(url, response);
            class_310.method_1551().method_1531().method_4616(path, tex);
            addCache(url, path);
        });
    }

    private class_1043 createNativeTexture(String url, byte[] nativeImageData) {
        if (nativeImageData == null) {
            return null;
        }
        // Try the constructor taking a name supplier first, then fall back to the image-only one
        try {
            // Only NoSuchMethodException falls back to the single-argument constructor. Errors
            // thrown while invoking the first constructor reach the outer handler and are
            // rethrown.
            Constructor<class_1043> constructor = class_1043.class.getConstructor(Supplier.class, class_1011.class);
            Supplier<String> nameSupplier = () -> url;
            return constructor.newInstance(nameSupplier, class_1011.method_49277(nativeImageData));
        } catch (NoSuchMethodException e) {
            try {
                Constructor<class_1043> constructor = class_1043.class.getConstructor(class_1011.class);
                return constructor.newInstance(class_1011.method_49277(nativeImageData));
            } catch (Exception ex) {
                throw new RuntimeException("Failed to create NativeImageBackedTexture", ex);
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to create NativeImageBackedTexture", e);
        }
    }

    public HashMap<String, class_2960> getCapeCache() {
        return capeCache;
    }

    public File getCapeCacheFile() {
        return capeCacheFile;
    }

    public void addCache(String url, class_2960 path) {
        this.capeCache.put(url, path);
    }

    private void saveCapeCacheFile() {
        this.capeCacheObject.save(capeCacheFile);
    }

    public Json getCapeCacheObject() {
        return capeCacheObject;
    }
}
