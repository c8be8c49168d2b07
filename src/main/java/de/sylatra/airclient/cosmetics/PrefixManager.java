package de.sylatra.airclient.cosmetics;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;

import de.sylatra.airclient.Client;

import java.util.HashMap;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Manages player prefixes for cosmetic purposes. This class allows setting, retrieving,
 * and formatting player prefixes based on UUIDs or game profiles.
 */
public class PrefixManager {

    // Map to store player prefixes indexed by their UUID
    private final HashMap<UUID, String> prefixes = new HashMap<>();

    /**
     * Sets a prefix for a player using their UUID.
     *
     * @param uuid      the UUID of the player
     * @param prefix    the prefix to be set, or null to remove it
     */
    public void setForPlayer(UUID uuid, @Nullable String prefix) {
        // An empty prefix is handled like null, so the map never holds an empty string.
        if (prefix == null || prefix.isEmpty()) {
            prefixes.remove(uuid);
            return;
        }

        prefixes.put(uuid, prefix);
    }

    /**
     * Sets a prefix for a player using their GameProfile.
     *
     * @param profile   the GameProfile of the player
     * @param prefix    the prefix to be set, or null to remove it
     */
    public void setForPlayer(GameProfile profile, @Nullable String prefix) {
        setForPlayer(profile.id(), prefix);
    }

    /**
     * Sets the active player's prefix and updates the configuration and backend.
     *
     * @param prefix    the prefix to be set for the active player, or null to remove it
     */
    public void setActivePrefix(@Nullable String prefix) {
        // Without a local player nothing changes, neither the map nor the config.
        if (class_310.method_1551().field_1724 == null) return;
        setForPlayer(class_310.method_1551().field_1724.method_5667(), prefix);
        Client.instance().getBackend().sendCosmetics();
        // A null prefix removes the config entry, and the config is saved only if an entry was
        // actually there.
        if (prefix != null) {
            Client.instance().getConfig().set("prefix", prefix);
            Client.instance().saveConfig();
        } else if (Client.instance().getConfig().contains("prefix")) {
            Client.instance().getConfig().remove("prefix");
            Client.instance().saveConfig();
        }
    }

    /**
     * Retrieves the prefix for a player by their UUID.
     *
     * @param uuid      the UUID of the player
     * @return the player's prefix or null if not set
     */
    public String getForPlayer(UUID uuid) {
        return prefixes.get(uuid);
    }

    /**
     * Retrieves the prefix for a player by their GameProfile.
     *
     * @param profile   the GameProfile of the player
     * @return the player's prefix or null if not set
     */
    public String getForPlayer(GameProfile profile) {
        return getForPlayer(profile.id());
    }

    /**
     * Retrieves the prefix for a player by their network ID.
     *
     * @param networkId the network ID of the player
     * @return the player's prefix or null if not set
     */
    public String getForPlayer(int networkId) {
        return getForPlayer(Client.instance().getUuidMapper().getUUID(networkId));
    }

    /**
     * Retrieves the prefix for a player by their name.
     *
     * @param name the name of the player
     * @return the player's prefix or null if not set
     */
    public String getForPlayer(String name) {
        return getForPlayer(Client.instance().getUuidMapper().getUUID(name));
    }

    /**
     * Retrieves the formatted prefix for a player by their UUID.
     *
     * @param uuid      the UUID of the player
     * @return the formatted prefix as a Text object, or an empty Text if no prefix exists
     */
    public class_2561 getFormattedForPlayer(UUID uuid) {
        String prefix = getForPlayer(uuid);
        // No stored prefix gives an empty text rather than null, so callers can append the result
        // unconditionally.
        if (prefix == null || prefixes.isEmpty()) return class_2561.method_43473();

        // The leading space and the trailing "§r | " frame the prefix. For example "&cVIP" becomes
        // " §cVIP§r | ", and the §r resets formatting so text that follows is not coloured by the
        // prefix.
        class_5250 text = class_2561.method_43470(" ");
        // Every "&" becomes a "§" formatting code, so a literal ampersand cannot be shown in a
        // prefix.
        text.method_27693(prefix.replaceAll("&", "§"));
        text.method_27693("§r | ");

        return text;
    }

    /**
     * Retrieves the formatted prefix for a player by their GameProfile.
     *
     * @param profile   the GameProfile of the player
     * @return the formatted prefix as a Text object, or an empty Text if no prefix exists
     */
    public class_2561 getFormattedForPlayer(GameProfile profile) {
        return getFormattedForPlayer(profile.id());
    }

    /**
     * Retrieves the formatted prefix for a player by their network ID.
     *
     * @param networkId the network ID of the player
     * @return the formatted prefix as a Text object, or an empty Text if no prefix exists
     */
    public class_2561 getFormattedForPlayer(int networkId) {
        return getFormattedForPlayer(Client.instance().getUuidMapper().getUUID(networkId));
    }

    /**
     * Retrieves the formatted prefix for a player by their name.
     *
     * @param name the name of the player
     * @return the formatted prefix as a Text object, or an empty Text if no prefix exists
     */
    public class_2561 getFormattedForPlayer(String name) {
        return getFormattedForPlayer(Client.instance().getUuidMapper().getUUID(name));
    }

    /**
     * Initializes the prefix manager by registering a command to set the client's prefix.
     */
    public void init() {
        // "/prefix" alone clears the prefix, while "/prefix <value>" sets it.
        // StringArgumentType.string() accepts one word or a quoted string, so a prefix with spaces
        // must be quoted.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("prefix")
                        .executes(context -> {
                            setActivePrefix(null);
                            // Brigadier reads 1 as one successful execution.
                            return 1;
                        })
                        .then(
                                ClientCommandManager.argument("prefix", StringArgumentType.string())
                                        .executes(context -> {
                                            setActivePrefix(StringArgumentType.getString(context, "prefix"));
                                            return 1;
                                        })
                        )
        ));
    }

}
