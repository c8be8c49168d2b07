// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the uuids of the players on the server.
package net.minecraft;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class class_634 {
    private final Set<UUID> players = new CopyOnWriteArraySet<>();

    public Collection<UUID> method_31363() {
        return this.players;
    }
}
