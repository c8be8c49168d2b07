/*
 * Layout editor for the overlays. It draws a centred logo, renders every overlay through the
 * overlay manager and outlines each one, white if active and dark grey if not. Clicking inside an
 * overlay's box acts on it: button 1 toggles it on or off, button 2 toggles its shadow, and button
 * 0 starts a drag. While dragging, each drag event moves the overlay by keeping the offset
 * recorded at the first click, and releasing button 0 ends the drag. A button below the logo opens
 * the cape picker, and closing returns to the screen passed in.
 */
package de.sylatra.airclient.gui.screens;

import de.sylatra.airclient.Client;
import de.sylatra.airclient.gui.overlay.Overlay;

import java.awt.Color;

import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public class OverlaysScreen extends class_437 {

    private final class_437 last;

    private @Nullable Overlay movingOverlay = null;

    private double mouseOffsetX = 0, mouseOffsetY = 0;

    public OverlaysScreen(class_437 last) {
        super(class_2561.method_43473());
        this.last = last;
    }

    @Override
    protected void method_25426() {
        final int buttonWidth = 100;
        final int buttonHeight = 20;

        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("gui.airclient.open_cape_menu"), button -> {
                            // Passes this screen as the cape picker's previous screen, so closing
                            // the picker comes back here.
                            class_310.method_1551().method_1507(new CapeSelectScreen(this));
                        })
                        .method_46434(this.field_22789 / 2 - buttonWidth / 2, this.field_22790 / 2 - buttonHeight / 2 + 48, buttonWidth, buttonHeight)
                        .method_46431()
        );
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int button = click.method_74245();
        double x = click.comp_4798();
        double y = click.comp_4799();

        // Other buttons skip the overlay hit-test and are passed straight to the default handling.
        if(button != 0 && button != 1 && button != 2) return super.method_25402(click, doubled);

        for(Overlay overlay : Client.instance().getOverlayManager().entries()) {
            // Hit-tests against each overlay's reported width and height; the first overlay in
            // entries() order that contains the point handles the click.
            if(x < overlay.getX() || y < overlay.getY() || x > overlay.getX() + overlay.width(this.field_22793) || y > overlay.getY() + overlay.height(this.field_22793)) continue;
            if(button == 1) {
                overlay.setActive(!overlay.isActive());
            } else if(button == 2) {
                overlay.setShadow(!overlay.getShadow());
            } else {
                // The offset keeps the overlay in the same place under the cursor: for an overlay
                // at (10, 10) clicked at (25, 18) the offset is (-15, -8), so a drag to (100, 50)
                // moves it to (85, 42).
                this.mouseOffsetX = overlay.getX() - x;
                this.mouseOffsetY = overlay.getY() - y;
                this.movingOverlay = overlay;
            }
            break;
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Releasing button 0 ends the drag even when no overlay was being moved.
        if(click.method_74245() == 0) {
            this.mouseOffsetY = 0;
            this.mouseOffsetX = 0;
            this.movingOverlay = null;
        }

        return super.method_25406(click);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaFrameTime) {
        super.method_25394(graphics, mouseX, mouseY, deltaFrameTime);
        final int logoWidth = 256;
        final int logoHeight = 256;
        graphics.method_25290(class_10799.field_56883, class_2960.method_60655("airclient", "icon.png"), this.field_22789 / 2 - logoWidth / 2, this.field_22790 / 2 - logoHeight / 2, 0, 0, logoWidth, logoHeight, logoWidth, logoHeight);

        Client.instance().getOverlayManager().render(graphics);

        // The outline starts two pixels above and left of the overlay and is 2 larger than its
        // size.
        for(Overlay overlay : Client.instance().getOverlayManager().entries()) {
            graphics.method_73198(overlay.getX() - 2, overlay.getY() - 2, overlay.width(this.field_22793) + 2, overlay.height(this.field_22793) + 2, overlay.isActive() ? Color.WHITE.getRGB() : Color.DARK_GRAY.getRGB());
        }
    }

    @Override
    public boolean method_25403(class_11909 click, double distanceX, double distanceY) {
        if(this.movingOverlay == null) return super.method_25403(click, distanceX, distanceY);

        // setX and setY each save the config, so every drag event writes it twice.
        this.movingOverlay.setX((int) (click.comp_4798() + this.mouseOffsetX));
        this.movingOverlay.setY((int) (click.comp_4799() + this.mouseOffsetY));

        return super.method_25403(click, distanceX, distanceY);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.last);
    }
}
