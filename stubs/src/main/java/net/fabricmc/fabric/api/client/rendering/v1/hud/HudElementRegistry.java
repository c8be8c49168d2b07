// Stand-in for Fabric API's HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new CopyOnWriteArrayList<>();

    public static void addLast(class_2960 id, HudElement element) {
        ELEMENTS.add(element);
    }

    /** Stand-in for the game's HUD pass: draws each element in order. */
    public static void render(class_332 context, class_9779 tickCounter) {
        ELEMENTS.forEach(element -> element.render(context, tickCounter));
    }
}
