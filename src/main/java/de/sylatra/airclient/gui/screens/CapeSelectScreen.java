/*
 * Cape picker screen. render draws every cape from the cape manager as a small texture in a grid
 * at three times scale and outlines the local player's current cape in white. It stores each drawn
 * cell by cape name, and the click handler hit-tests against those cells in the same scaled space
 * and makes the hit cape active. A button at the bottom clears the cape, and closing the screen
 * returns to the screen passed in.
 */
package de.sylatra.airclient.gui.screens;

import de.sylatra.airclient.Client;
import de.sylatra.airclient.cosmetics.capes.Cape;

import java.awt.Color;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;

public class CapeSelectScreen extends class_437 {

    /**
     * All layout below, including the click hit-test, is in units divided by this factor.
     */
    private final static float scale = 3.0f;

    private final class_437 last;

    private final int distanceX = 5;
    private final int distanceY = 5;

    /**
     * Refilled on every frame, keyed by cape name; capes that share a name overwrite each other,
     * so only the last one drawn can be clicked.
     */
    private final ConcurrentHashMap<String, CapeDisplay> capeDisplays = new ConcurrentHashMap<>();

    public CapeSelectScreen(class_437 last) {
        super(class_2561.method_43473());
        this.last = last;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaFrameTime) {
        super.method_25394(graphics, mouseX, mouseY, deltaFrameTime);
        Matrix3x2fStack matrices = graphics.method_51448();

        matrices.pushMatrix();
        matrices.scale(scale);

        int x = this.distanceX;
        int y = this.distanceY;

        // Positions are recomputed from (5, 5) every frame in the manager's map order.
        for(Cape cape : Client.instance().getCapeManager().capes.values()) {
            CapeDisplay capeDisplay = new CapeDisplay(x, y, cape);
            capeDisplay.render(graphics);
            this.capeDisplays.put(cape.getName(), capeDisplay);

            // Moves right by boxWidth + 5 while another box still fits in the scaled width, and
            // otherwise starts a new row. At a scaled width of 40, x = 5 gives 5 + 24 + 5 = 34 <
            // 40, so x moves to 22; 22 + 29 = 51 does not fit, so the third cape wraps.
            if(x + CapeDisplay.boxWidth * 2 + distanceX < graphics.method_51421() / scale) {
                x += CapeDisplay.boxWidth + distanceX;
            } else {
                y += CapeDisplay.boxHeight + distanceY;
                x = this.distanceX;
            }
        }

        matrices.popMatrix();
    }

    @Override
    protected void method_25426() {
        final int buttonWidth = 100;
        final int buttonHeight = 20;

        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("gui.airclient.unset_cape"), button -> {
                            // The cast picks the setActiveCape overload that takes a Cape when
                            // passing null.
                            Client.instance().getCapeManager().setActiveCape((Cape) null);
                        })
                        .method_46434(this.field_22789 / 2 - buttonWidth / 2, this.field_22790 - 24, buttonWidth, buttonHeight)
                        .method_46431()
        );
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 selects a cape; the coordinates are divided by scale to match the cell
        // positions stored during render.
        if(click.method_74245() != 0) return super.method_25402(click, doubled);

        double x = click.comp_4798()/scale;
        double y = click.comp_4799()/scale;

        for(CapeDisplay capeDisplay : this.capeDisplays.values()) {
            // The hit box is the texture's width by height (10 by 17), not the larger outlined
            // box, and only the first matching cell in map order is applied.
            if(x < capeDisplay.x || y < capeDisplay.y || x > capeDisplay.x + CapeDisplay.width || y > capeDisplay.y + CapeDisplay.height) continue;
            Client.instance().getCapeManager().setActiveCape(capeDisplay.cape);
            break;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * The static sizes are shared by all cells; boxWidth and boxHeight are derived once from width
     * and height, so changing width or height later does not update them.
     */
    private record CapeDisplay(int x, int y, Cape cape) {
        public static int width = 10;
        public static int height = 17;
        public static int boxWidth = width + 2;
        public static int boxHeight = height + 1;
        public void render(class_332 graphics) {
            boolean currentlyActive = false;
            if(class_310.method_1551().field_1724 != null) {
                // Compared by reference against the cape the manager returns for the local
                // player's method_5667 value; with no player, nothing is highlighted.
                currentlyActive = Client.instance().getCapeManager().getForPlayer(class_310.method_1551().field_1724.method_5667()) == cape;
            }

            // Draws a 10 by 17 region starting at texel (1, 1) of a texture treated as 64 by 32,
            // inset one unit inside the outline.
            graphics.method_25290(class_10799.field_56883, cape.getResourceLocation(), this.x + 1, this.y + 1, 1, 1, width, height, 64, 32);

            // On 1.21.9 and 1.21.10 the outline is drawn with coordinates multiplied by the scale
            if (Objects.equals(FabricLoader.getInstance().getModContainer("minecraft").orElseThrow().getMetadata().getVersion().getFriendlyString(), "1.21.9") ||
                    Objects.equals(FabricLoader.getInstance().getModContainer("minecraft").orElseThrow().getMetadata().getVersion().getFriendlyString(), "1.21.10")) {
                graphics.method_73198((int) (this.x * scale), (int) (this.y * scale), (int) (boxWidth * scale), (int) (boxHeight * scale), currentlyActive ? Color.WHITE.getRGB() : Color.DARK_GRAY.getRGB());
            } else graphics.method_73198(this.x, this.y, boxWidth, boxHeight, currentlyActive ? Color.WHITE.getRGB() : Color.DARK_GRAY.getRGB());
        }
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.last);
    }
}
