package de.sylatra.airclient;

import backend.BackendServer;

import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import launcher.Launcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the mod once in the stand-in launcher, beside a stand-in backend, and joins a world as Steve with Alex.
 */
public final class TestGame {

    public static final UUID OWN = UUID.fromString("11111111-1111-1111-1111-111111111111");
    public static final UUID OTHER = UUID.fromString("22222222-2222-2222-2222-222222222222");
    public static int wsPort, httpPort;
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static Path gameDir;

    /**
     * One game per JVM. Later calls return the same client, so tests must restore what they
     * change.
     */
    public static synchronized Client start() throws Exception {
        if (gameDir == null) {
            PrintStream console = System.out;
            // Copies everything printed into LOG as well as the console. Backend threads print
            // concurrently, so LOG is locked.
            System.setOut(new PrintStream(OutputStream.nullOutputStream(), true) {
                @Override
                public void write(byte[] buffer, int offset, int length) {
                    console.write(buffer, offset, length);
                    synchronized (LOG) {
                        LOG.write(buffer, offset, length);
                    }
                }
            });
            // Set before the game starts so LOGGER output also lands in LOG.
            System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
            wsPort = freePort();
            httpPort = freePort();
            BackendServer.main(new String[]{String.valueOf(wsPort), String.valueOf(httpPort), "stubs/capes"});
            gameDir = Files.createTempDirectory("airclient");
            Files.createDirectories(gameDir.resolve("config"));
            // Points the client's backend_url at the WebSocket port chosen above.
            Files.writeString(gameDir.resolve("config/airclient.json"), "{\"backend_url\": \"ws://127.0.0.1:" + wsPort
                    + "\"}");
            Launcher.start(gameDir);
            Launcher.run("join Steve " + OWN + " Alex " + OTHER);
            // Waits until the web cape wave is known, since tests rely on it.
            waitFor(() -> Client.instance().getCapeManager().capes.containsKey("wave"));
        }
        return Client.instance();
    }

    /** What was printed since the start. */
    public static String log() {
        synchronized (LOG) {
            return LOG.toString();
        }
    }

    /** Runs typed lines and returns what they printed. */
    public static String run(String... lines) throws Exception {
        // Marks the log length so only the output of these lines is returned.
        int from = log().length();
        for (String line : lines) Launcher.run(line);
        return log().substring(from);
    }

    public static File configFile() {
        return gameDir.resolve("config/airclient.json").toFile();
    }

    public static Json savedConfig() {
        return JsonParser.parse(configFile());
    }

    /** Ticks until the condition holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Launcher.tick(1);
        // Checked once more after the loop, so the assertion sees the final state.
        assertTrue(condition.getAsBoolean());
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
