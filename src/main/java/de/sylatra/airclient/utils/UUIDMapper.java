/*
 * Keeps two independent lookups to UUIDs, one by integer network id and one by player name, filled
 * through the assign methods.
 */
package de.sylatra.airclient.utils;

import java.util.HashMap;
import java.util.UUID;

public class UUIDMapper {

    public final HashMap<Integer, UUID> networkIds = new HashMap<>();
    public final HashMap<String, UUID> playerNames = new HashMap<>();

    public UUIDMapper() {
    }

    public void assignNetworkId(int networkId, UUID uuid) {
        networkIds.put(networkId, uuid);
    }

    public void assignPlayerName(String name, UUID uuid) {
        playerNames.put(name, uuid);
    }

    /**
     * Returns null for an id never assigned, because HashMap.get finds no entry; assigning the
     * same key again overwrites the earlier UUID.
     */
    public UUID getUUID(int networkId) {
        return networkIds.get(networkId);
    }

    public UUID getUUID(String name) {
        return playerNames.get(name);
    }

}
