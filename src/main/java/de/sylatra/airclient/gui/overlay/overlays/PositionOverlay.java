/*
 * Prints the local player's X, Y and Z on three stacked lines, each rounded down with Math.floor.
 * Rendering and sizing both return early, drawing nothing and reporting 0, when the client has no
 * player (field_1724 is null).
 */
package de.sylatra.airclient.gui.overlay.overlays;

import de.sylatra.airclient.gui.overlay.Overlay;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class PositionOverlay extends Overlay {

    public PositionOverlay() {
        super("position");
    }

    @Override
    public void tick() {

    }

    @Override
    public void render(class_332 context, class_327 font) {
        if(class_310.method_1551().field_1724 == null) return;
        // Math.floor returns a double, so the text reads like "X: -4.0" for a coordinate of -3.7.
        context.method_51433(font, "X: " + Math.floor(class_310.method_1551().field_1724.method_23317()), this.getX(), this.getY(), this.getColor(), this.getShadow());

        // Each following line is shifted down by the summed heights of the lines above it, the
        // same sum that height() returns.
        int height = this.calcHighest(font, 0, 0, "X: " + Math.floor(class_310.method_1551().field_1724.method_23317()));
        context.method_51433(font, "Y: " + Math.floor(class_310.method_1551().field_1724.method_23318()), this.getX(), this.getY() + height, this.getColor(), this.getShadow());

        height += this.calcHighest(font, 0, 0, "Y: " + Math.floor(class_310.method_1551().field_1724.method_23318()));
        context.method_51433(font, "Z: " + Math.floor(class_310.method_1551().field_1724.method_23321()), this.getX(), this.getY() + height, this.getColor(), this.getShadow());
    }

    @Override
    public int width(class_327 font) {
        // The width is the widest of the three coordinate strings, rebuilt here from the current
        // position.
        if(class_310.method_1551().field_1724 == null) return 0;
        return this.calcLargest(font, 0, 0, "X: " + Math.floor(class_310.method_1551().field_1724.method_23317()), "Y: " + Math.floor(class_310.method_1551().field_1724.method_23318()), "Z: " + Math.floor(class_310.method_1551().field_1724.method_23321()));
    }

    @Override
    public int height(class_327 font) {
        if(class_310.method_1551().field_1724 == null) return 0;
        int height = this.calcHighest(font, 0, 0, "X: " + Math.floor(class_310.method_1551().field_1724.method_23317()));
        height += this.calcHighest(font, 0, 0, "Y: " + Math.floor(class_310.method_1551().field_1724.method_23318()));
        height += this.calcHighest(font, 0, 0, "Z: " + Math.floor(class_310.method_1551().field_1724.method_23321()));
        return height;
    }
}
