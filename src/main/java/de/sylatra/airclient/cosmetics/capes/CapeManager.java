/*
 * Keeps two maps: every known cape by name, and the cape assigned to each player UUID. Capes
 * arrive through addCape, either from JsonCapeLoader or from backend replies handled by
 * WebCapeLoader. getCape asks the backend about unknown names and polls the name map for up to a
 * second. setActiveCape assigns a cape to the UUID from field_1724, notifies the backend and
 * stores the choice under the config key "cape". init registers the command that drives
 * setActiveCape, and tick advances the animation of every known cape.
 */
package de.sylatra.airclient.cosmetics.capes;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.sylatra.airclient.Client;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

public class CapeManager {

    public final File capeCacheFile = new File(FabricLoader.getInstance().getGameDir().toFile(), "airclient-cape-cache.json");
    /**
     * This field is declared after capeCacheFile because field initializers run in textual order;
     * if the two were swapped, the loader would receive null.
     */
    public final WebCapeLoader webCapeLoader = new WebCapeLoader(this, capeCacheFile);

    /**
     * The values are the same Cape objects held in capes, so players who share a cape also share
     * its current animation frame.
     */
    private final HashMap<UUID, Cape> setCapes = new HashMap<>();
    public final HashMap<String, Cape> capes = new HashMap<>();

    public void setForPlayer(UUID uuid, @Nullable Cape cape) {
        if (cape == null) {
            setCapes.remove(uuid);
        } else {
            setCapes.put(uuid, cape);
        }
    }
    public void setForPlayer(GameProfile gameProfile, @Nullable Cape cape) {
        setForPlayer(gameProfile.id(), cape);
    }

    public void setForPlayer(UUID uuid, String capeName) {
        setForPlayer(uuid, getCape(capeName));
    }

    public void setForPlayer(GameProfile gameProfile, String capeName) {
        setForPlayer(gameProfile.id(), getCape(capeName));
    }

    /**
     * Does nothing when field_1724 is null. A null cape clears the assignment and removes a saved
     * "cape" key, and the config is saved only if something changed.
     */
    public void setActiveCape(@Nullable Cape cape) {
        if (class_310.method_1551().field_1724 == null) {
            return;
        }

        setForPlayer(class_310.method_1551().field_1724.method_5667(), cape);

        Client.instance().getBackend().sendCosmetics();
        if (cape != null) {
            Client.instance().getConfig().set("cape", cape.name);
            Client.instance().saveConfig();
        } else if (Client.instance().getConfig().contains("cape")) {
            Client.instance().getConfig().remove("cape");
            Client.instance().saveConfig();
        }
    }

    /**
     * Unlike the Cape overload, this one writes the name to the config even when getCape found
     * nothing. An unknown name is then saved while the player is left without a cape, and the
     * lookup can block for up to a second.
     */
    public void setActiveCape(String capeName) {
        if (class_310.method_1551().field_1724 == null) {
            return;
        }
        setForPlayer(class_310.method_1551().field_1724.method_5667(), getCape(capeName));

        Client.instance().getBackend().sendCosmetics();
        Client.instance().getConfig().set("cape", capeName);
        Client.instance().saveConfig();
    }

    public Cape getForPlayer(UUID uuid) {
        return setCapes.get(uuid);
    }

    public Cape getForPlayer(GameProfile gameProfile) {
        return getForPlayer(gameProfile.id());
    }

    public void addCape(Cape cape) {
        capes.put(cape.getName(), cape);
    }

    /**
     * Returns null for a null or empty name or for "none". For any other name not yet loaded, it
     * sends a search and spins until the name appears or 1000 ms pass, blocking the calling
     * thread. A reply that arrives later still adds the cape, but this call returns null.
     */
    public Cape getCape(String name) {
        if (name == null || name.isEmpty() || name.equals("none")) {
            return null;
        }
        if (!capes.containsKey(name)) {
            // Ask the backend and wait up to one second for the cape to arrive
            webCapeLoader.searchCape(Client.instance().getBackend(), name);
            long startTime = System.currentTimeMillis();
            long timeout = 1000;
            while (System.currentTimeMillis() - startTime < timeout) {
                if (capes.containsKey(name)) {
                    break;
                }
            }
        }
        return capes.get(name);
    }

    public void init() {
        // Registers "cape" with no argument to clear the cape, and "cape <name>" to select one.
        // The name may be a single word or a quoted string.
        ClientCommandRegistrationCallback.EVENT.register(((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("cape")
                    .executes((context) -> {
                        setActiveCape((Cape) null);
                        return 1;
                    })
                    .then(ClientCommandManager.argument("name", StringArgumentType.string())
                            .suggests(new CapeSuggestionProvider())
                            .executes((context) -> {
                                setActiveCape(StringArgumentType.getString(context, "name"));
                                return 1;
                            })
                    ));
        }));
    }

    public void tick() {
        capes.values().forEach(Cape::tick);
    }

    public class CapeSuggestionProvider implements SuggestionProvider<FabricClientCommandSource> {
        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<FabricClientCommandSource> fabricClientCommandSourceCommandContext, SuggestionsBuilder suggestionsBuilder) throws CommandSyntaxException {
            // Only names already in capes are offered, so capes the backend has not sent yet are
            // not suggested.
            capes.keySet().forEach(suggestionsBuilder::suggest);
            return suggestionsBuilder.buildFuture();
        }
    }




}
