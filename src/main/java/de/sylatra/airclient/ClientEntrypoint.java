/*
 * Fabric entrypoint that builds the single Client in onInitialize and initialises it in
 * onInitializeClient; Fabric runs the main initializer first, so client is set when init runs.
 */
package de.sylatra.airclient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientEntrypoint implements ModInitializer, ClientModInitializer {
    public static final String MOD_ID = "airclient";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static Client client;

    @Override
    public void onInitialize() {
        client = new Client();
    }

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing");
        client.init();
        LOGGER.info("Initialized!");
    }

    protected static Client getClient() {
        return client;
    }


}
