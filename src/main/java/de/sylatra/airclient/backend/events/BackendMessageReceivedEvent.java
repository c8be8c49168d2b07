package de.sylatra.airclient.backend.events;

import de.craftsblock.craftscore.event.Event;

/**
 * Event triggered when the Backend sends a message.
 */
public class BackendMessageReceivedEvent extends Event {

    private final String message;

    public BackendMessageReceivedEvent(String message) {
        this.message = message;
    }

    /**
     * @return the message as it was received.
     */
    public String getMessage() {
        return this.message;
    }
}
