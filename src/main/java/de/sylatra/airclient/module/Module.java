/*
 * Contract for client features: optional start and stop hooks, plus tick and render.
 */
package de.sylatra.airclient.module;

import net.minecraft.class_332;

public interface Module {

    default void start() {
    }

    default void stop() {
    }

    void tick();

    void render(class_332 context);
}
