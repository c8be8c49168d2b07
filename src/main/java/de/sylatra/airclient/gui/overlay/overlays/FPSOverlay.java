/*
 * Shows the text "FPS: " followed by the value of method_47599 on the client singleton, at the
 * overlay's stored position, colour and shadow setting, and sizes itself from that same text.
 */
package de.sylatra.airclient.gui.overlay.overlays;

import de.sylatra.airclient.gui.overlay.Overlay;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class FPSOverlay extends Overlay {

    public FPSOverlay() {
        super("fps");
    }

    @Override
    public void tick() {

    }

    @Override
    public void render(class_332 context, class_327 font) {
        context.method_51433(font, "FPS: " + class_310.method_1551().method_47599(), this.getX(), this.getY(), this.getColor(), this.getShadow());
    }

    @Override
    public int width(class_327 font) {
        // The string is rebuilt on each call, so the width and height can differ from the last
        // render if the value changed in between.
        return this.calcLargest(font, 0, 0, "FPS: " + class_310.method_1551().method_47599());
    }

    @Override
    public int height(class_327 font) {
        return this.calcHighest(font, 0, 0, "FPS: " + class_310.method_1551().method_47599());
    }
}
