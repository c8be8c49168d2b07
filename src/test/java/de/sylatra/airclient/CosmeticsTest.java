package de.sylatra.airclient;

import com.mojang.authlib.GameProfile;

import de.craftsblock.craftscore.event.EventHandler;
import de.craftsblock.craftscore.event.ListenerAdapter;
import de.craftsblock.craftscore.json.JsonParser;
import de.sylatra.airclient.backend.Backend;
import de.sylatra.airclient.backend.events.BackendFailureEvent;
import de.sylatra.airclient.cosmetics.capes.WebCapeLoader;
import de.sylatra.airclient.mixins.EntityRendererMixin;
import de.sylatra.airclient.mixins.PlayerListEntryMixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import launcher.Launcher;
import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_12079;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_8685;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CosmeticsTest {

    @Test
    void backendSendsStatusAndBringsAnotherPlayersCosmetics() throws Exception {
        Client client = TestGame.start();
        // The status line is printed by the backend when it receives set_status. start() has
        // already waited for it to be sent.
        assertTrue(TestGame.log().contains("STATUS /127.0.0.1:") && TestGame.log().contains(": AirClient 1.0.0"));
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocket other = connectOther(received);
        // Same shape as Backend.sendCosmetics builds, so all three cosmetics arrive in one
        // message.
        other.send("{\"uuid\": \"" + TestGame.OTHER + "\", \"cosmetics\": {\"cape\": \"stand\", \"prefix\": \"&aHi\", \"ears\": true}}");
        TestGame.waitFor(() -> Boolean.TRUE.equals(client.getEarManager().getForPlayer(TestGame.OTHER)));
        assertEquals("stand", client.getCapeManager().getForPlayer(TestGame.OTHER).getName());
        assertEquals("&aHi", client.getPrefixManager().getForPlayer(TestGame.OTHER));

        TestGame.run("/prefix \"&cBoss\"", "/cape wave");
        assertEquals("&cBoss", TestGame.savedConfig().getString("prefix"));
        assertEquals("wave", client.getCapeManager().getForPlayer(TestGame.OWN).getName());
        // Prefix and cape changes arrive as two messages in no fixed order, so both are joined
        // before checking. A poll that times out adds "null" and fails the check.
        String change = received.poll(5, TimeUnit.SECONDS) + received.poll(5, TimeUnit.SECONDS);
        assertTrue(change.contains("\"prefix\":\"&cBoss\"") && change.contains("\"cape\":\"wave\""));

        // An unknown cape name leaves the own player with no cape.
        TestGame.run("/cape nobodyserves");
        assertNull(client.getCapeManager().getForPlayer(TestGame.OWN));
        // Without an argument both commands clear the value and remove its key from the saved
        // config.
        TestGame.run("/cape", "/prefix");
        assertFalse(TestGame.savedConfig().contains("cape") || TestGame.savedConfig().contains("prefix"));
        other.close(1000, null);
    }

    @Test
    void rejoiningAsksTheNewBackendSessionForThePlayersAgain() throws Exception {
        Client client = TestGame.start();
        // Leaving first means the cosmetics below can only reach the client through the request it
        // makes on rejoin.
        TestGame.run("leave", "tick");
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocket other = connectOther(received);
        other.send("{\"uuid\": \"" + TestGame.OTHER + "\", \"cosmetics\": {\"prefix\": \"&eBack\"}, \"data\": []}");
        // The "data" key makes the backend reply on this connection after storing the entry. This
        // poll therefore proves the entry is stored before the rejoin.
        assertNotNull(received.poll(5, TimeUnit.SECONDS));
        TestGame.run("join Steve " + TestGame.OWN + " Alex " + TestGame.OTHER);
        TestGame.waitFor(() -> "&eBack".equals(client.getPrefixManager().getForPlayer(TestGame.OTHER)));
        other.close(1000, null);
    }

    @Test
    void capeCommandSuggestsLocalAndWebCapes() throws Exception {
        TestGame.start();
        List<String> suggestions = Launcher.dispatcher.getCompletionSuggestions("cape ", () -> class_310.method_1551()).join().getList();
        assertTrue(suggestions.containsAll(List.of("sky", "storm", "stand", "wave")));
    }

    @Test
    void webCapeIsTakenFromTheCacheWithoutADownload() throws Exception {
        Client client = TestGame.start();
        // start() already fetched frame 2 of wave. The cache is checked against that download.
        assertTrue(TestGame.log().contains("HTTP GET /capes/wave-2.png 200"));
        var cape = JsonParser.parse("{\"name\": \"wave\", \"url\": \"http://127.0.0.1:" + TestGame.httpPort + "/capes/wave\", \"frames\": 3}");
        // A new loader over the same cache file acts as a restart.
        WebCapeLoader restarted = new WebCapeLoader(client.getCapeManager(), client.getCapeManager().capeCacheFile);
        // Only output from here on is checked.
        int from = TestGame.log().length();
        assertEquals(3, restarted.handleSendCapeData(cape).getResourceLocations().size());
        String output = TestGame.log().substring(from);
        assertFalse(output.contains("HTTP GET"));
        assertTrue(output.contains("[texture] airclient-cache:textures/fetched/capes/wave/frame_2.png"));
    }

    @Test
    void playersGetTheirCapeAndPrefixFromTheMixins() throws Exception {
        Client client = TestGame.start();
        TestGame.run("tick");
        client.getPrefixManager().setForPlayer(TestGame.OTHER, "&cBoss");
        client.getCapeManager().setForPlayer(TestGame.OTHER, "storm");
        class_10055 state = new class_10055();
        // The expected " §cBoss§r | Alex" below holds only if index 1 is OTHER.
        state.field_53528 = class_310.method_1551().field_1687.method_18456().get(1).method_5628();
        state.field_53525 = class_2561.method_43470("7 points");
        Method modifyTag = EntityRendererMixin.class.getDeclaredMethod("modifyTag", class_2561.class, class_10017.class);
        modifyTag.setAccessible(true);
        assertEquals(" §cBoss§r | Alex", ((class_2561) modifyTag.invoke(new EntityRendererMixin() {}, class_2561.method_43470("Alex"), state)).getString());
        // A text other than the name is returned unchanged, so only the name tag gets the prefix.
        assertEquals(state.field_53525, modifyTag.invoke(new EntityRendererMixin() {}, state.field_53525, state));

        PlayerListEntryMixin mixin = new PlayerListEntryMixin() {};
        Field profile = PlayerListEntryMixin.class.getDeclaredField("field_3741");
        profile.setAccessible(true);
        // The anonymous subclass has no profile of its own, so one is set by reflection.
        profile.set(mixin, new GameProfile(TestGame.OTHER, "Alex"));
        Method getCapeTexture = PlayerListEntryMixin.class.getDeclaredMethod("getCapeTexture", CallbackInfoReturnable.class);
        getCapeTexture.setAccessible(true);
        class_2960 first = capeOf(mixin, getCapeTexture);
        assertEquals(client.getCapeManager().getCape("storm").getResourceLocation(), first);
        // storm is animated (delay 250, see StartTest). Six ticks must move it off the first
        // frame.
        TestGame.run("tick 6");
        assertNotEquals(first, capeOf(mixin, getCapeTexture));
    }

    private static class_2960 capeOf(PlayerListEntryMixin mixin, Method handler) throws Exception {
        // The game's own skin textures serve as the default return value that the handler
        // replaces.
        var cir = new CallbackInfoReturnable<>("method_52810", true, new class_640(new GameProfile(TestGame.OTHER, "Alex")).method_52810());
        handler.invoke(mixin, cir);
        return ((class_12079.class_10726) ((class_8685) cir.getReturnValue()).comp_1627()).id();
    }

    @Test
    void unreachableBackendFiresAFailure() throws Exception {
        TestGame.start();
        CompletableFuture<BackendFailureEvent> failure = new CompletableFuture<>();
        Client.listeners.register(new ListenerAdapter() {
            @EventHandler
            public void onFailure(BackendFailureEvent event) {
                failure.complete(event);
            }
        });
        Backend backend = new Backend();
        // Nothing is expected to listen on port 1. The refusal comes well within the ten-second
        // wait, and far sooner than the one-minute connect timeout.
        backend.url = "ws://127.0.0.1:1";
        backend.connect();
        assertNotNull(failure.get(10, TimeUnit.SECONDS));
    }

    /** Connects a second client to the stand-in backend, queueing what it receives. */
    private static WebSocket connectOther(LinkedBlockingQueue<String> received) {
        return new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + TestGame.wsPort).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        });
    }
}
