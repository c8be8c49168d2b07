/*
 * Keeps one WebSocket connection from the client to a backend at `url` using OkHttp, and turns
 * incoming text, failures and the open handshake into events on `Client.listeners`. `connect`
 * builds the HTTP client and socket, and OkHttp then calls the listener callbacks on its own
 * threads. When the server closes the socket, `disconnect` runs; it closes the socket, stops the
 * dispatcher's executor and clears both fields so `connect` can run again. All outgoing data goes
 * through `send`, and the helpers above it build JSON for status and cosmetics messages.
 */
package de.sylatra.airclient.backend;

import com.google.gson.JsonElement;

import de.craftsblock.craftscore.json.Json;
import de.sylatra.airclient.Client;
import de.sylatra.airclient.backend.events.BackendFailureEvent;
import de.sylatra.airclient.backend.events.BackendMessageReceivedEvent;
import de.sylatra.airclient.backend.events.BackendReadyEvent;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static de.craftsblock.craftscore.json.JsonParser.parse;
import static de.sylatra.airclient.ClientEntrypoint.LOGGER;

public class Backend {

    /**
     * This queue is static, so every instance shares it, and its contents are sent in queue order
     * each time a connection opens.
     */
    public static ConcurrentLinkedQueue<Json> missedPackets = new ConcurrentLinkedQueue<>();

    public String url = "ws://127.0.0.1:45432";

    private OkHttpClient client;
    private WebSocket socket;

    public void connect() {
        // Connection state is judged only by `client` being non-null, so a second call returns
        // early while a client exists.
        if(isConnected()) return;

        LOGGER.info("Connecting to EGL");

        // OkHttp treats a zero timeout as no timeout, so reads and writes on an idle socket never
        // expire, while connecting may take up to one minute.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();

        final Request request = new Request.Builder().url(url).build();

        // `newWebSocket` returns at once; the connection is made in the background and the
        // callbacks below fire later.
        this.socket = client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                LOGGER.info("EGL Disconnected");
                disconnect();
            }

            @Override
            public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
                LOGGER.error(t.getMessage());
                Client.listeners.call(new BackendFailureEvent());
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
                // The server's "ping" text, in any letter case, is answered with "{}" and is not
                // passed on as an event.
                if(text.equalsIgnoreCase("ping")) {
                    send("{}");
                    return;
                }

                try {

                    LOGGER.info("EGL: Send Message: {}", text);
                    Client.listeners.call(new BackendMessageReceivedEvent(text));

                } catch (Exception e) {
                    LOGGER.error(e.getMessage());
                }

            }

            @Override
            public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
                try {

                    LOGGER.info("EGL: Connected");

                    // Each element is a `Json`, so the method reference selects `send(Json)`.
                    missedPackets.forEach(Backend.this::send);

                    Client.listeners.call(new BackendReadyEvent(Backend.this));

                } catch (Exception e) {
                    LOGGER.error(e.getMessage());
                }
            }

        });

    }

    public void disconnect() {
        if(!isConnected()) return;

        LOGGER.info("EGL: Disconnecting");

        try {
            // Close code 1000 is the WebSocket normal-closure code.
            if(this.socket != null) this.socket.close(1000, "Goodbye");
            this.client.dispatcher().executorService().shutdown();
            // Waits at most one second for OkHttp's threads to finish; on timeout the exception is
            // only logged, and the fields below are still cleared.
            boolean success = this.client.dispatcher().executorService().awaitTermination(1, TimeUnit.SECONDS);
            if (!success) throw new IllegalStateException("The EGL Websocket could not be terminated properly!");
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }

        this.socket = null;
        this.client = null;
    }

    public void send(Json json) {
        send(json.toString());
    }

    public void send(String message) {
        LOGGER.info("EGL Backend: Sending: {}", message);
        // With no socket the message is logged but not sent.
        if(this.socket != null) this.socket.send(message);
    }

    public void updateStatus(String status) {
        // Sends the JSON object {"command":"set_status","value":<status>}.
        send(parse("{}")
                .set("command", "set_status")
                .set("value", status));
    }

    public boolean isConnected() {
        return this.client != null;
    }

    /**
     * Sends the own player's cosmetics (cape, prefix and ears) to the backend.
     */
    public void sendCosmetics() {
        sendCosmetics(new ConcurrentHashMap<>());
    }

    /**
     * Sends the own player's cosmetics (cape, prefix and ears) to the backend, together with the given elements.
     *
     * @param elements further top-level elements of the message.
     */
    public void sendCosmetics(ConcurrentHashMap<String, Object> elements) {
        // Returns without sending anything when `field_1724` is null.
        if (class_310.method_1551().field_1724 == null) return;
        UUID uuid = class_310.method_1551().field_1724.method_5667();
        Client client = Client.instance();
        Json cosmetics = Json.empty();
        // A key is added only when its manager returns non-null for this UUID; for the cape, only
        // the name is sent.
        if (client.getCapeManager().getForPlayer(uuid) != null) cosmetics.set("cape", client.getCapeManager().getForPlayer(uuid).getName());
        if (client.getPrefixManager().getForPlayer(uuid) != null) cosmetics.set("prefix", client.getPrefixManager().getForPlayer(uuid));
        if (client.getEarManager().getForPlayer(uuid) != null) cosmetics.set("ears", client.getEarManager().getForPlayer(uuid));
        // Writes into the caller's map, replacing any "uuid" or "cosmetics" entries it already
        // had.
        elements.put("uuid", uuid.toString());
        elements.put("cosmetics", cosmetics.getObject());
        send(bakeData(elements).toString());
    }

    /**
     * Copies each map entry into a top-level key of a new JSON object; `ConcurrentHashMap` does
     * not keep insertion order, so key order is not fixed.
     */
    private JsonElement bakeData(ConcurrentHashMap<String, Object> elements) {
        final Json object = parse("{}");
        elements.forEach(object::set);
        return object.getObject();
    }
}
