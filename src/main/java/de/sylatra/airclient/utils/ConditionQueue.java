/*
 * Holds actions, each keyed to a condition. Each tick runs every action whose check passes, then
 * unregisters it so it fires only once.
 */
package de.sylatra.airclient.utils;

import de.sylatra.airclient.ClientEntrypoint;

import java.util.Objects;

public class ConditionQueue extends Manager<Runnable, RequiredCondition> {

    public void tick() {
        keys().forEach(action -> {
            try {
                // requireNonNull throws when an action has no stored condition; the catch logs it
                // and the loop continues with the remaining actions.
                if (Objects.requireNonNull(get(action)).check()) {
                    action.run();
                    unregister(action);
                }
            } catch (Exception e) {
                ClientEntrypoint.LOGGER.error(e.getMessage());
            }
        });
    }
}
