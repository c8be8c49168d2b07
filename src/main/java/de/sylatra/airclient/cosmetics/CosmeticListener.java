package de.sylatra.airclient.cosmetics;

import com.google.gson.JsonElement;

import de.craftsblock.craftscore.event.EventHandler;
import de.craftsblock.craftscore.event.ListenerAdapter;
import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;
import de.craftsblock.craftscore.utils.id.Snowflake;
import de.sylatra.airclient.Client;
import de.sylatra.airclient.ClientEntrypoint;
import de.sylatra.airclient.backend.BackendCallback;
import de.sylatra.airclient.backend.events.BackendMessageReceivedEvent;
import de.sylatra.airclient.backend.events.BackendReadyEvent;
import de.sylatra.airclient.cosmetics.capes.Cape;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listener for handling cosmetic-related events triggered by the backend. This class
 * manages incoming backend messages related to cosmetics and updates player cosmetics
 * accordingly.
 */
public class CosmeticListener implements ListenerAdapter {

    // Map to store backend callbacks associated with their IDs
    public static final ConcurrentHashMap<Long, BackendCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Handles the event when the backend is ready. Sends an empty cosmetic data list
     * to the backend and loads all web capes.
     *
     * @param event the backend ready event
     */
    @EventHandler
    @SuppressWarnings("unused")
    public void handleBackendConnect(BackendReadyEvent event) {
        ClientEntrypoint.LOGGER.info("Backend: Ready");

        // Prepare and send an empty cosmetic data list
        var data = new ConcurrentHashMap<String, Object>();
        data.put("data", Collections.emptyList());

        event.getBackend().sendCosmetics(data);

        // Load all web capes for the client
        Client.instance().getCapeManager().webCapeLoader.allCapes(event.getBackend());
    }

    /**
     * Handles messages received from the backend, processing cosmetic search results,
     * updates, and data messages.
     *
     * @param event the backend message received event
     */
    @EventHandler
    @SuppressWarnings("unused")
    public void handleBackendMessage(BackendMessageReceivedEvent event) {
        ClientEntrypoint.LOGGER.info("Backend Send Message: {}", event.getMessage());

        // The message is expected to be a JSON object; it is parsed before any field check, so
        // every message is logged first, including ones that are later ignored.
        var json = JsonParser.parse(event.getMessage());

        // If the message is related to a search or all operation, handle cosmetic search
        if (json.contains("search") || json.contains("all")) {
            handleCosmeticSearch(json);
            return;
        } else if (!json.contains("data") && !json.contains("uuid")) {
            return; // Ignore if no relevant data or UUID field is found
        }

        // Handle specific UUID cosmetic updates
        if (json.contains("uuid")) {
            // A single "uuid" wins over a "data" array in the same message. A malformed UUID
            // string makes fromString throw, so the message is not applied.
            var uuid = UUID.fromString(json.getString("uuid"));
            updateCosmetics(uuid, json);
            return;
        }

        // Handle bulk cosmetic data by processing each entry
        var data = json.get("data");
        // Only an array is treated as bulk data; any other "data" value is ignored silently.
        if (!data.isJsonArray()) return;

        for (var element : data.getAsJsonArray()) {
            var set = JsonParser.parse(element);
            // Each entry must carry its own "uuid". One malformed entry throws and stops the loop,
            // so the entries after it are not applied.
            var uuid = UUID.fromString(set.getString("uuid"));
            updateCosmetics(uuid, set);
        }
    }

    /**
     * Updates the player's cosmetics (cape, prefix, ears) based on the received data.
     *
     * @param uuid the UUID of the player
     * @param json the cosmetic data to be applied
     */
    private void updateCosmetics(UUID uuid, Json json) {
        // Without a "cosmetics" object the player's current cosmetics stay as they are. With one,
        // it is treated as the full state: any key missing below clears that cosmetic.
        if (!json.contains("cosmetics")) return;

        var cosmetics = JsonParser.parse(json.get("cosmetics"));

        // Set the player's cape if available
        if (cosmetics.contains("cape")) {
            Client.instance().getCapeManager().setForPlayer(uuid, cosmetics.getString("cape"));
        } else {
            Client.instance().getCapeManager().setForPlayer(uuid, (Cape) null);
        }

        // Set the player's prefix if available
        if (cosmetics.contains("prefix")) {
            Client.instance().getPrefixManager().setForPlayer(uuid, cosmetics.getString("prefix"));
        } else {
            Client.instance().getPrefixManager().setForPlayer(uuid, null);
        }

        // Set the player's ear cosmetics if available
        if (cosmetics.contains("ears")) {
            Client.instance().getEarManager().setForPlayer(uuid, cosmetics.getBoolean("ears"));
        } else {
            Client.instance().getEarManager().setForPlayer(uuid, false);
        }
    }

    /**
     * Handles the cosmetic search result from the backend, executing the corresponding callback.
     *
     * @param json the backend response containing the search result
     */
    private void handleCosmeticSearch(Json json) {
        long id = json.getLong("id");

        // Get then remove means a callback runs at most once. A later reply with the same id, or
        // an id registered without a callback, is dropped.
        BackendCallback callback = callbacks.get(id);
        if (callback == null) return;
        callbacks.remove(id);

        JsonElement data = json.get("result");
        // Only an object counts as success. Any other result gives the callback false and null.
        boolean success = data.isJsonObject();
        callback.onResult(success, success ? JsonParser.parse(data) : null);
    }

    /**
     * Adds a callback for a cosmetic search and returns a unique ID.
     *
     * @param callback the callback to be executed when the search is complete
     * @return the unique ID for the callback
     */
    public static long addCosmeticCallback(BackendCallback callback) {
        // The id is returned even when no callback is stored, so a request can still be sent; its
        // reply is then dropped.
        long id = Snowflake.generate();
        if (callback != null) {
            callbacks.put(id, callback);
        }
        return id;
    }

}
