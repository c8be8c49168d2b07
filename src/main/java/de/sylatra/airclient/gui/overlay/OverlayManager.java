package de.sylatra.airclient.gui.overlay;

import de.sylatra.airclient.gui.screens.OverlaysScreen;
import de.sylatra.airclient.module.Module;
import de.sylatra.airclient.utils.Manager;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The module holding the overlays: it ticks all of them and renders the active ones.
 */
public class OverlayManager extends Manager<String, Overlay> implements Module {

    public void register(Overlay overlay) {
        this.register(overlay.getName(), overlay);
    }

    @Override
    public void tick() {
        this.entries().forEach(Overlay::tick);
    }

    /**
     * Renders the active overlays; while a screen other than the overlay editor is open, only those that render in a GUI.
     *
     * @param context the draw context.
     */
    @Override
    public void render(class_332 context) {
        class_437 screen = class_310.method_1551().field_1755;
        for (Overlay overlay : this.entries()) {
            if (overlay.isActive() && (screen == null || screen instanceof OverlaysScreen || overlay.shouldRenderInGui())) {
                overlay.render(context, class_310.method_1551().field_1772);
            }
        }
    }
}
