/*
 * Stand-in for the AirClient cosmetics backend (the real one can't be had), for local testing only.
 * WebSocket: keeps each player's latest cosmetics by uuid, relays changes to the other connections and
 * answers {"data": [uuid, ...]}, {"id", "search": "cape", "name"} and {"id", "all": "cape"}.
 * HTTP: serves the PNGs of CAPES_DIR under /capes/NAME; NAME.png is a cape, NAME-0.png, NAME-1.png, ...
 * an animated one. Both bind to 127.0.0.1 only; it runs until killed.
 * Start: java backend.BackendServer WS_PORT HTTP_PORT [CAPES_DIR]   (CAPES_DIR defaults to stubs/capes)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class BackendServer extends WebSocketServer {
    private final Map<String, JsonObject> cosmetics = new ConcurrentHashMap<>();
    private final JsonObject capes;

    public BackendServer(int port, JsonObject capes) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.capes = capes;
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        int wsPort = Integer.parseInt(args[0]);
        int httpPort = Integer.parseInt(args[1]);
        Path dir = Path.of(args.length > 2 ? args[2] : "stubs/capes");
        JsonObject capes = new JsonObject();
        Pattern frame = Pattern.compile("(.+)-(\\d+)\\.png");
        try (var files = Files.list(dir)) {
            for (String f : files.map(p -> p.getFileName().toString()).filter(f -> f.endsWith(".png")).sorted().toList()) {
                var m = frame.matcher(f);
                boolean animated = m.matches() && Files.isRegularFile(dir.resolve(m.group(1) + "-0.png"));
                if (animated && !m.group(2).equals("0")) {
                    continue;
                }
                String name = animated ? m.group(1) : f.substring(0, f.length() - 4);
                JsonObject cape = new JsonObject();
                cape.addProperty("name", name);
                cape.addProperty("url", "http://127.0.0.1:" + httpPort + "/capes/" + name);
                if (animated) {
                    int n = 0;
                    while (Files.isRegularFile(dir.resolve(name + "-" + n + ".png"))) {
                        n++;
                    }
                    cape.addProperty("frames", n);
                    cape.addProperty("delay", 200);
                }
                capes.add(name, cape);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", ex -> {
            try (ex) {
                String path = ex.getRequestURI().getPath();
                String name = path.startsWith("/capes/") ? path.substring(7) : "";
                Path file = dir.resolve(name);
                boolean found = name.matches("[\\w.-]+") && !name.startsWith(".") && Files.isRegularFile(file);
                byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
                ex.getResponseHeaders().set("Content-Type", found ? "image/png" : "text/plain");
                ex.sendResponseHeaders(found ? 200 : 404, body.length);
                ex.getResponseBody().write(body);
                System.out.println("HTTP " + ex.getRequestMethod() + " " + path + " " + (found ? 200 : 404));
            }
        });
        http.start();
        System.out.println("HTTP listening on 127.0.0.1:" + httpPort + ", serving " + dir.toAbsolutePath());
        new BackendServer(wsPort, capes).start();
    }

    @Override
    public void onStart() {
        System.out.println("WS listening on " + getAddress() + ", capes: " + this.capes);
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(
                () -> getConnections().forEach(c -> send(c, "ping")), 20, 20, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("WS open " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("WS closed " + conn.getRemoteSocketAddress() + " uuid=" + conn.getAttachment() + " code=" + code);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.out.println("WS error " + (conn == null ? "" : conn.getRemoteSocketAddress()) + ": " + e);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("WS <- " + conn.getRemoteSocketAddress() + ": " + message);
        try {
            handle(conn, JsonParser.parseString(message).getAsJsonObject());
        } catch (RuntimeException e) {
            System.out.println("WS ignored invalid message: " + e.toString().split("\n")[0]);
        }
    }

    private void handle(WebSocket conn, JsonObject msg) {
        if (msg.has("uuid") && msg.has("cosmetics")) {
            String uuid = msg.get("uuid").getAsString();
            this.cosmetics.put(uuid, msg.getAsJsonObject("cosmetics"));
            conn.setAttachment(uuid);
            String update = entry(uuid, msg.getAsJsonObject("cosmetics")).toString();
            getConnections().stream().filter(c -> c != conn && c.isOpen()).forEach(c -> send(c, update));
        }
        if (msg.has("data")) {
            JsonArray known = new JsonArray();
            for (JsonElement e : msg.getAsJsonArray("data")) {
                JsonObject c = this.cosmetics.get(e.getAsString());
                if (c != null) {
                    known.add(entry(e.getAsString(), c));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", known);
            send(conn, reply.toString());
        }
        if (msg.has("search") || msg.has("all")) {
            String key = msg.has("search") ? "search" : "all";
            String type = msg.get(key).getAsString();
            JsonObject pool = "cape".equals(type) ? this.capes : new JsonObject();
            JsonObject reply = new JsonObject();
            reply.add("id", msg.get("id"));
            reply.addProperty(key, type);
            reply.add("result", key.equals("all") ? pool : pool.get(msg.get("name").getAsString()));
            send(conn, reply.toString());
        }
        if (msg.has("command") && "set_status".equals(msg.get("command").getAsString())) {
            System.out.println("STATUS " + conn.getRemoteSocketAddress() + ": " + msg.get("value").getAsString());
        }
    }

    private static JsonObject entry(String uuid, JsonObject cosmetics) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.add("cosmetics", cosmetics);
        return o;
    }

    private void send(WebSocket conn, String text) {
        System.out.println("WS -> " + conn.getRemoteSocketAddress() + ": " + text);
        try {
            conn.send(text);
        } catch (RuntimeException e) {
            System.out.println("WS send failed: " + e);
        }
    }
}
