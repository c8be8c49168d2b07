/*
 * Central client state that ties key bindings, a per-tick callback, cosmetics managers, HUD
 * overlays and a backend connection together, and keeps settings in airclient.json in the loader's
 * config directory. init registers the bindings and an END_CLIENT_TICK callback, initialises the
 * managers and finally calls loadConfig, which defers most settings through the ConditionQueue
 * until their predicate holds. Each tick, tick() advances modules, capes and the queue, applies
 * zoom, records player ids and names, reports newly seen player UUIDs to the backend and connects
 * or disconnects it. Setters write their value into the shared config Json and save it at once.
 */
package de.sylatra.airclient;

import de.craftsblock.craftscore.event.ListenerRegistry;
import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;
import de.sylatra.airclient.backend.Backend;
import de.sylatra.airclient.backend.RPC;
import de.sylatra.airclient.cosmetics.CosmeticListener;
import de.sylatra.airclient.cosmetics.EarManager;
import de.sylatra.airclient.cosmetics.PrefixManager;
import de.sylatra.airclient.cosmetics.capes.CapeManager;
import de.sylatra.airclient.cosmetics.capes.JsonCapeLoader;
import de.sylatra.airclient.gui.overlay.OverlayManager;
import de.sylatra.airclient.gui.overlay.overlays.FPSOverlay;
import de.sylatra.airclient.gui.overlay.overlays.KeyStrokesOverlay;
import de.sylatra.airclient.gui.overlay.overlays.PositionOverlay;
import de.sylatra.airclient.gui.screens.OverlaysScreen;
import de.sylatra.airclient.module.ModuleManager;
import de.sylatra.airclient.utils.ConditionQueue;
import de.sylatra.airclient.utils.UUIDMapper;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_370;
import net.minecraft.class_634;

import org.lwjgl.glfw.GLFW;

import static de.sylatra.airclient.ClientEntrypoint.LOGGER;

public class Client {

    public static ListenerRegistry listeners = new ListenerRegistry();
    /**
     * Shared category, identified as airclient:keybindings, under which all five bindings created
     * in init are registered.
     */
    public static class_304.class_11900 keybindingCategory = new class_304.class_11900(class_2960.method_60655("airclient", "keybindings"));
    private final ModuleManager moduleManager;
    private final CapeManager capeManager;
    private final OverlayManager overlayManager;
    private final PrefixManager prefixManager;
    private final UUIDMapper uuidMapper;
    private final EarManager earManager;
    private final File configFile = new File(FabricLoader.getInstance().getConfigDir().toFile(), "airclient.json");
    private final String cosmeticFilePath = "assets/airclient/cosmetics.json";
    /**
     * UUIDs already reported to the backend during the current backend connection; tick() uses it
     * so each UUID is sent once per connection.
     */
    private final ConcurrentLinkedQueue<UUID> players = new ConcurrentLinkedQueue<>();
    private final ConditionQueue conditionQueue = new ConditionQueue();
    private final Backend backend = new Backend();
    /**
     * Overwritten on every tick from the zoom binding, so it is true only while that key is held.
     */
    public boolean zoomEnabled = false;
    protected class_304 fullbrightKeyBinding;
    private boolean showOwnNametag = false;
    private class_304 showOwnNametagKeyBinding;
    private class_304 zoomKeyBinding;
    private class_304 overlayKeyBinding;
    private class_304 earsKeyBinding;
    /**
     * Whether zoom is currently applied; lets tick() act only on the change from off to on and
     * back, not on every tick.
     */
    private boolean zoomState = false;
    /**
     * Field of view saved when zoom starts, written back when zoom ends.
     */
    private int fov;
    /**
     * Brightness value saved by setGamma before it forces 100, restored when fullbright is turned
     * off.
     */
    private double gamma;
    /**
     * Null until loadConfig runs at the end of init; the setters and saveConfig use it.
     */
    private Json config;

    public Client() {
        this.uuidMapper = new UUIDMapper();
        this.prefixManager = new PrefixManager();
        this.moduleManager = new ModuleManager();
        this.capeManager = new CapeManager();
        this.overlayManager = new OverlayManager();
        this.earManager = new EarManager();
    }

    public static Client instance() {
        // Returns whatever ClientEntrypoint stored in onInitialize, so it is null if called before
        // that.
        return ClientEntrypoint.getClient();
    }

    public static String getVersion() {
        // Strips the snapshot suffix, e.g. "1.2.0-SNAPSHOT" becomes "1.2.0"; orElseThrow throws if
        // no mod with id airclient is loaded.
        return FabricLoader.getInstance().getModContainer("airclient").orElseThrow().getMetadata().getVersion().getFriendlyString().replaceAll("-SNAPSHOT", "");
    }

    public static boolean isSnapshot() {
        return FabricLoader.getInstance().getModContainer("airclient").orElseThrow().getMetadata().getVersion().getFriendlyString().contains("-SNAPSHOT");
    }

    protected void init() {
        Client.listeners.register(new CosmeticListener());

        this.showOwnNametagKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.show_own_nametag", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, keybindingCategory));
        this.fullbrightKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.fullbright", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, keybindingCategory));
        this.zoomKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.zoom", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Y, keybindingCategory));
        this.overlayKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.open_overlay_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, keybindingCategory));
        this.earsKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.toggle_ears", class_3675.class_307.field_1668, GLFW.GLFW_KEY_U, keybindingCategory));

        // Runs after every client tick; key handling comes first so toggles take effect in the
        // same tick() call.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop repeats the toggle for as long as method_1436 returns true, so
            // several queued presses each flip the value once.
            while (this.showOwnNametagKeyBinding.method_1436()) {
                this.setShowOwnNametag(!shouldShowOwnNametag());
            }
            while (this.earsKeyBinding.method_1436()) {
                // The assert is only checked when assertions are enabled; otherwise a missing
                // player reaches the UUID lookup below.
                assert class_310.method_1551().field_1724 != null;
                // Boolean.TRUE.equals treats a null result for the local player as false, so a
                // player with no entry gets ears switched on.
                getEarManager().setActiveEars(!Boolean.TRUE.equals(getEarManager().getForPlayer(class_310.method_1551().field_1724.method_5667())));
            }
            while (this.fullbrightKeyBinding.method_1436()) {
                this.setFullbright(!this.isFullbright());
            }
            while (this.overlayKeyBinding.method_1436()) {
                class_310.method_1551().method_1507(new OverlaysScreen(class_310.method_1551().field_1755));
            }

            // Read as held state rather than a press, so zoom lasts exactly as long as the key is
            // down.
            this.zoomEnabled = this.zoomKeyBinding.method_1434();

            this.tick();
        });

        getCapeManager().init();
        getPrefixManager().init();
        getEarManager().init();

        // Runs after the cape manager's init so the capes from the cosmetics file go into an
        // initialised manager.
        JsonCapeLoader.loadCapes(getCapeManager(), this.getCosmeticFilePath());

        modules().register(this.overlayManager);
        // Draws every registered module, including the overlay manager registered just above, as
        // the last HUD element.
        HudElementRegistry.addLast(class_2960.method_60655("airclient", "modules"), (context, tickCounter) -> modules().render(context));
        this.overlayManager.register(new FPSOverlay());
        // KeyStrokesOverlay is only created once field_1690 is non-null; the other two overlays
        // are registered immediately.
        getConditionQueue().register(() -> this.overlayManager.register(new KeyStrokesOverlay()), () -> class_310.method_1551().field_1690 != null);
        this.overlayManager.register(new PositionOverlay());

        RPC.start();

        // Runs last so the overlays and managers set up above exist when the config is applied.
        this.loadConfig();

    }

    /**
     * Loads the config from the config file, parses it and applies the settings.
     */
    public void loadConfig() {
        LOGGER.info("Loading Config");
        try {
            // A missing or unreadable file is logged and replaced by an empty Json, so later
            // contains checks all return false and saving still works.
            this.config = JsonParser.parse(this.configFile);
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            this.config = Json.empty();
        }
        try {
            // Cape, prefix and ears are only applied once the backend reports it is connected.
            if (this.config.contains("cape")) {
                getConditionQueue().register(() -> getCapeManager().setActiveCape(this.config.getString("cape")), this.getBackend()::isConnected);
            }
            if (this.config.contains("prefix")) {
                getConditionQueue().register(() -> getPrefixManager().setActivePrefix(this.config.getString("prefix")), this.getBackend()::isConnected);
            }
            if (this.config.contains("show_own_nametag")) {
                // Applied immediately, since it only sets a field.
                this.showOwnNametag = this.config.getBoolean("show_own_nametag");
            }
            // The overlay settings use dotted paths such as overlays.<name>.x, and each property
            // is only set if its own key is present.
            if (this.config.contains("overlays")) {
                getConditionQueue().register(() -> {
                    getOverlayManager().entries().forEach(overlay -> {
                        if (this.config.contains("overlays." + overlay.getName())) {
                            if (this.config.contains("overlays." + overlay.getName() + ".active")) {
                                overlay.setActive(this.config.getBoolean("overlays." + overlay.getName() + ".active"));
                            }
                            if (this.config.contains("overlays." + overlay.getName() + ".x")) {
                                overlay.setX(this.config.getInt("overlays." + overlay.getName() + ".x"));
                            }
                            if (this.config.contains("overlays." + overlay.getName() + ".y")) {
                                overlay.setY(this.config.getInt("overlays." + overlay.getName() + ".y"));
                            }
                            if (this.config.contains("overlays." + overlay.getName() + ".color")) {
                                overlay.setColor(this.config.getInt("overlays." + overlay.getName() + ".color"));
                            }
                            if (this.config.contains("overlays." + overlay.getName() + ".shadow")) {
                                overlay.setShadow(this.config.getBoolean("overlays." + overlay.getName() + ".shadow"));
                            }
                        }
                    });
                }, () -> class_310.method_1551().field_1690 != null);
            }
            if (this.config.contains("backend_url")) {
                // Set before tick() first calls connect, so the configured URL is used for the
                // first connection.
                this.backend.url = this.config.getString("backend_url");
            }
            if (this.config.contains("fullbright")) {
                getConditionQueue().register(() -> {
                    // Calls setGamma rather than setFullbright, so loading shows no toast and does
                    // not save the config again.
                    this.setGamma(this.config.getBoolean("fullbright"));
                }, () -> class_310.method_1551().field_1690 != null);
            }
            if (this.config.contains("ears")) {
                getConditionQueue().register(() -> getEarManager().setActiveEars(this.config.getBoolean("ears")), this.getBackend()::isConnected);
            }

            LOGGER.info("Config Loaded!");
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
    }

    /**
     * Saves the config to the config file.
     */
    public void saveConfig() {
        try {
            // Failures are only logged; the in-memory config keeps the new value either way.
            this.config.save(this.configFile);
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
    }

    public Json getConfig() {
        return this.config;
    }

    public ModuleManager modules() {
        return this.moduleManager;
    }

    public CapeManager getCapeManager() {
        return this.capeManager;
    }

    public PrefixManager getPrefixManager() {
        return this.prefixManager;
    }

    public UUIDMapper getUuidMapper() {
        return this.uuidMapper;
    }

    public OverlayManager getOverlayManager() {
        return this.overlayManager;
    }

    public boolean shouldShowOwnNametag() {
        return showOwnNametag;
    }

    public String getCosmeticFilePath() {
        return cosmeticFilePath;
    }

    /**
     * Sets whether players should see their own nametag.
     *
     * @param value whether the own nametag is shown.
     */
    public void setShowOwnNametag(boolean value) {
        addToast(class_2561.method_43471("key.airclient.show_own_nametag"), value ? class_2561.method_43471("value.airclient.enabled") : class_2561.method_43471("value.airclient.disabled"));
        this.showOwnNametag = value;
        // Stored in the config and written to disk on every toggle, then read back by loadConfig
        // on the next start.
        this.config.set("show_own_nametag", value);
        this.saveConfig();
    }

    public boolean isFullbright() {
        // Fullbright is recognised purely by the brightness option being exactly 100.0.
        return class_310.method_1551().field_1690.method_42473().method_41753() == 100.0D;
    }

    /**
     * Sets fullbright and stores the setting in the config.
     *
     * @param fullbright whether fullbright is enabled.
     */
    public void setFullbright(boolean fullbright) {
        addToast(class_2561.method_43471("key.airclient.fullbright"), fullbright ? class_2561.method_43471("value.airclient.enabled") : class_2561.method_43471("value.airclient.disabled"));
        this.setGamma(fullbright);
        this.config.set("fullbright", fullbright);
        this.saveConfig();
    }

    public void setGamma(boolean fullbright) {
        // Saves the current value before forcing 100 so turning fullbright off can restore it;
        // each branch only acts when the state actually changes.
        if (fullbright && !isFullbright()) {
            this.gamma = class_310.method_1551().field_1690.method_42473().method_41753();
            class_310.method_1551().field_1690.method_42473().method_41748(100.0D);
        } else if (!fullbright && isFullbright()) {
            class_310.method_1551().field_1690.method_42473().method_41748(gamma);
        }
    }

    /**
     * Adds a toast (popup message).
     *
     * @param title       the toast title.
     * @param description the toast description.
     */
    public void addToast(class_2561 title, class_2561 description) {
        class_310.method_1551().method_1566().method_1999(class_370.method_29047(class_310.method_1551(), class_370.class_9037.field_47583, title, description));
    }

    /**
     * This method is called every tick.
     */
    public void tick() {
        this.modules().tick();

        this.getCapeManager().tick();

        this.getConditionQueue().tick();

        // On the first zoomed tick the current FOV is saved, field_1914 is set and FOV becomes 30;
        // zoomState stops later ticks from saving 30 over the real value.
        if (zoomEnabled && !zoomState) {
            fov = class_310.method_1551().field_1690.method_41808().method_41753();
            class_310.method_1551().field_1690.field_1914 = true;
            class_310.method_1551().field_1690.method_41808().method_41748(30);
            zoomState = true;
        } else if (!zoomEnabled && zoomState) {
            class_310.method_1551().field_1690.field_1914 = false;
            class_310.method_1551().field_1690.method_41808().method_41748(fov);
            zoomState = false;
        }

        // Every player in field_1687 is mapped by network id and by name to their UUID each tick.
        if (class_310.method_1551().field_1687 != null) {
            class_310.method_1551().field_1687.method_18456().forEach(player -> {
                this.uuidMapper.assignNetworkId(player.method_5628(), player.method_5667());
                this.uuidMapper.assignPlayerName(player.method_5477().getString(), player.method_5667());
            });
        }

        class_634 connection = class_310.method_1551().method_1562();
        if (connection != null && backend.isConnected()) {
            ConcurrentLinkedQueue<UUID> current = new ConcurrentLinkedQueue<>(connection.method_31363());
            // Drops UUIDs that left, then keeps only new ones: with players {A, B} and current {B,
            // C}, players becomes {B}, current becomes {C}, ["C"] is sent and players ends as {B,
            // C}.
            players.removeIf(uuid -> !current.contains(uuid));
            current.removeIf(players::contains);
            if (!current.isEmpty()) {
                backend.send(JsonParser.parse("{}").set("data", current.stream().map(UUID::toString).toList()));
                players.addAll(current);
            }
        } else {
            // Cleared whenever there is no connection or the backend is down, so after
            // reconnecting all current UUIDs are sent again.
            players.clear();
        }

        // Runs after the sync above, so on the tick that connects, the UUIDs are sent on the next
        // tick at the earliest.
        if (connection != null && class_310.method_1551().field_1724 != null) {
            backend.connect();
        } else {
            backend.disconnect();
        }

    }

    public ConditionQueue getConditionQueue() {
        return this.conditionQueue;
    }

    public Backend getBackend() {
        return backend;
    }

    public EarManager getEarManager() {
        return earManager;
    }
}
