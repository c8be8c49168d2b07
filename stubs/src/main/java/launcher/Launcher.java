// Stand-in launcher: does the host's part for a client mod and no more. Like Fabric Loader it reads each
// fabric.mod.json on the classpath and calls its entrypoints; like the game it creates the options after the
// mods' init, runs client ticks and frames, and takes the player's input as typed lines (see README).
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_2477;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_9779;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Launcher {
    private static final class_310 CLIENT = class_310.method_1551();
    public static CommandDispatcher<FabricClientCommandSource> dispatcher;
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                run(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
        System.exit(0);
    }

    /** Loads the mods of the classpath, calls their main then client entrypoints, then creates the options. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.setGameDir(gameDir);
        // minecraft is always registered with this fixed version, whatever is on the classpath.
        loader.addMod("minecraft", "1.21.10");
        List<String> main = new ArrayList<>(), client = new ArrayList<>();
        ClassLoader classLoader = Launcher.class.getClassLoader();
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream stream = url.openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String id = mod.get("id").getAsString();
            loader.addMod(id, mod.get("version").getAsString());
            // Only each mod's en_us file is loaded; the game reads the selected language's files
            // through its resource manager.
            try (InputStream lang = classLoader.getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (lang != null) class_2477.load(lang);
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Each mod must list entrypoints with both main and client arrays of plain strings, or
            // this fails; Fabric Loader treats those as optional and also accepts object entries
            // with a value and an adapter.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) main.add(name.getAsString());
            for (JsonElement name : entrypoints.getAsJsonArray("client")) client.add(name.getAsString());
        }
        // Only class names with a public no-argument constructor work here; Fabric Loader also
        // resolves Class::member references.
        for (String name : main) ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
        for (String name : client) ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
        CLIENT.field_1690 = new class_315();
    }

    /** Carries out one typed line of the player's input. */
    public static void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        class_437 screen = CLIENT.field_1755;
        if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), () -> CLIENT);
            return;
        }
        switch (words[0]) {
            case "join" -> join(words);
            case "leave" -> {
                CLIENT.field_1724 = null;
                CLIENT.field_1687 = null;
                CLIENT.networkHandler = null;
                dispatcher = null;
                tick(1);
            }
            case "press" -> {
                key(words[1], true);
                key(words[1], false);
            }
            case "hold" -> key(words[1], true);
            case "release" -> key(words[1], false);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "tab" -> System.out.println(dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), () -> CLIENT).join().getList());
            case "hud" -> HudElementRegistry.render(frame(), new class_9779() {});
            case "screen" -> {
                if (screen != null) screen.method_25394(frame(), (int) mouseX, (int) mouseY, 0);
            }
            case "click" -> System.out.println("clicked: " + screen.method_25402(click(words), false));
            case "drag" -> {
                double fromX = mouseX, fromY = mouseY;
                class_11909 click = click(words);
                screen.method_25403(click, mouseX - fromX, mouseY - fromY);
            }
            case "drop" -> screen.method_25406(click(words));
            case "escape" -> screen.method_25419();
            default -> System.out.println("Unknown input: " + line);
        }
    }

    private static void join(String[] words) throws InterruptedException {
        class_638 world = new class_638();
        class_634 handler = new class_634();
        for (int i = 1; i + 1 < words.length; i += 2) {
            UUID uuid = UUID.fromString(words[i + 1]);
            world.method_18456().add(i == 1 ? new class_746(i, uuid, words[i]) : new class_742(i, uuid, words[i]));
            handler.method_31363().add(uuid);
        }
        CLIENT.field_1687 = world;
        CLIENT.field_1724 = (class_746) world.method_18456().getFirst();
        CLIENT.networkHandler = handler;
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
        tick(1);
    }

    /** A key goes down or up, then a tick passes; while a screen is open the key goes to the screen instead. */
    private static void key(String code, boolean down) throws InterruptedException {
        if (CLIENT.field_1755 == null || !down) class_304.setKeyPressed(class_3675.class_307.field_1668, Integer.parseInt(code), down);
        tick(1);
    }

    /** Runs client ticks at the game's 20 a second. */
    public static void tick(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            CLIENT.runTasks();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
            // The pause follows each tick's work, so a tick takes 50 ms plus its own run time; the
            // game schedules ticks by elapsed time instead.
            Thread.sleep(50);
        }
    }

    private static class_332 frame() {
        CLIENT.countFrame();
        return new class_332();
    }

    private static class_11909 click(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
        return new class_11909(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
    }
}
