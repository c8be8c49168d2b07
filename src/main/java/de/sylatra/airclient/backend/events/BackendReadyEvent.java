package de.sylatra.airclient.backend.events;

import de.craftsblock.craftscore.event.Event;
import de.sylatra.airclient.backend.Backend;

/**
 * Event triggered when the connection to the Backend is open.
 */
public class BackendReadyEvent extends Event {

    private final Backend backend;

    public BackendReadyEvent(Backend backend) {
        this.backend = backend;
    }

    /**
     * @return the backend that is ready.
     */
    public Backend getBackend() {
        return this.backend;
    }
}
