package de.sylatra.airclient.backend;

import de.sylatra.airclient.Client;

/**
 * Sends the client's status to the backend.
 */
public class RPC {

    /**
     * Sends the status naming the client and its version once the backend is connected.
     */
    public static void start() {
        Backend backend = Client.instance().getBackend();
        // The condition is backend::isConnected. It turns true when connect() runs, before the
        // socket is open.
        Client.instance().getConditionQueue().register(
                () -> backend.updateStatus("AirClient " + Client.getVersion() + (Client.isSnapshot() ? " (Snapshot)" : "")),
                backend::isConnected);
    }
}
