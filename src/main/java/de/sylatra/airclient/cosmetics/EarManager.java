package de.sylatra.airclient.cosmetics;

import com.mojang.authlib.GameProfile;

import de.sylatra.airclient.Client;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.class_310;

/**
 * Manages ear cosmetics for players. This class allows setting, retrieving, and
 * updating ear cosmetics for both players and the active player in the game.
 */
public class EarManager {

    // Map to store ear cosmetics for each player identified by their UUID
    private final HashMap<UUID, Boolean> ears = new HashMap<>();

    /**
     * Sets the ear cosmetics for a specific player using their UUID.
     *
     * @param uuid      the UUID of the player
     * @param enabled   whether the ear cosmetic is enabled for the player
     */
    public void setForPlayer(UUID uuid, boolean enabled) {
        ears.put(uuid, enabled);
    }

    /**
     * Sets the ear cosmetics for a specific player using their GameProfile.
     *
     * @param profile   the GameProfile of the player
     * @param enabled   whether the ear cosmetic is enabled for the player
     */
    public void setForPlayer(GameProfile profile, boolean enabled) {
        setForPlayer(profile.id(), enabled);
    }

    /**
     * Sets the active player's ear cosmetics and updates the configuration and backend.
     *
     * @param enabled   whether the ear cosmetic is enabled for the active player
     */
    public void setActiveEars(boolean enabled) {
        // Without a local player nothing changes, neither the map nor the config.
        if (class_310.method_1551().field_1724 == null) return;
        setForPlayer(class_310.method_1551().field_1724.method_5667(), enabled);
        // The map is updated first, then the backend is notified, then the setting is written and
        // saved.
        Client.instance().getBackend().sendCosmetics();
        Client.instance().getConfig().set("ears", enabled);
        Client.instance().saveConfig();
    }

    /**
     * Retrieves the ear cosmetics status for a player by their UUID.
     *
     * @param uuid      the UUID of the player
     * @return the ear cosmetic status or null if not set
     */
    public Boolean getForPlayer(UUID uuid) {
        // Returns null for a player never set, which differs from false. Unboxing the result
        // straight into a boolean would throw.
        return ears.get(uuid);
    }

    /**
     * Retrieves the ear cosmetics status for a player by their GameProfile.
     *
     * @param profile   the GameProfile of the player
     * @return the ear cosmetic status or null if not set
     */
    public Boolean getForPlayer(GameProfile profile) {
        return getForPlayer(profile.id());
    }

    /**
     * Retrieves the ear cosmetics status for a player by their network ID.
     *
     * @param networkId the network ID of the player
     * @return the ear cosmetic status or null if not set
     */
    public Boolean getForPlayer(int networkId) {
        // The network id is first turned into a UUID by the mapper, so the result depends on that
        // mapping.
        return getForPlayer(Client.instance().getUuidMapper().getUUID(networkId));
    }

    /**
     * Retrieves the ear cosmetics status for a player by their name.
     *
     * @param name the name of the player
     * @return the ear cosmetic status or null if not set
     */
    public Boolean getForPlayer(String name) {
        return getForPlayer(Client.instance().getUuidMapper().getUUID(name));
    }

    /**
     * Initializes the ear manager. Currently does nothing.
     */
    public void init() {}

}
