/*
 * Shows a set of pressed-key tiles. Four watched keys sit in a cross-shaped layout of three
 * columns and two rows, and two more (labelled "LMB" and "RMB") sit in a half-width pair below.
 * tick polls each watched key, records which are held in a shared queue and copies the stored
 * position into local fields. render then reads that state, drawing held keys with a more opaque
 * background. Column widths are measured from the keys' method_1428 text. The tiles themselves
 * show method_16007 text unless the translate map gives a label.
 */
package de.sylatra.airclient.gui.overlay.overlays;

import de.sylatra.airclient.gui.overlay.Overlay;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5348;

public class KeyStrokesOverlay extends Overlay {

    /**
     * Static, so it is shared by every instance; tick adds a key once while it is held and removes
     * it as soon as it is not.
     */
    private final static ConcurrentLinkedQueue<class_304> active = new ConcurrentLinkedQueue<>();

    private final int margin = 1, padding = 6;
    private Map<class_304, String> translate;
    private List<class_304> watching;
    /**
     * These x and y hide the parent's private position fields: render uses the values copied
     * during the last tick, and before the first tick x is -1. height is set only by render, so
     * height() returns 6 until the first frame.
     */
    private int height, x = -1, y = 10;

    public KeyStrokesOverlay() {
        super("keystrokes");
        class_315 options = class_310.method_1551().field_1690;
        this.watching = List.of(options.field_1894, options.field_1881, options.field_1913, options.field_1849, options.field_1886, options.field_1904);
        this.translate = Map.ofEntries(
                Map.entry(options.field_1886, "LMB"),
                Map.entry(options.field_1904, "RMB")
        );
    }

    @Override
    public void tick() {
        this.watching.forEach(key -> {
            boolean down = key.method_1434();
            if(down && !active.contains(key)) active.add(key);
            else if(!down) active.remove(key);
        });

        // Snapshots the position once per tick, so a drag shows up in this overlay at the next
        // tick rather than at once.
        this.x = this.getX();
        this.y = this.getY();
    }

    @Override
    public void render(class_332 graphics, class_327 font) {
        class_315 options = class_310.method_1551().field_1690;

        int width = this.width(font);
        // The left column is narrowed by 1 and that pixel is added back to the x offset of the
        // middle tiles, leaving a one-pixel gap between columns.
        int leftColumn = this.calcLargest(font, options.field_1913) - 1;
        int middleColumn = this.calcLargest(font, options.field_1894, options.field_1881);
        int rightColumn = this.calcLargest(font, options.field_1849);

        // The height of the first tile, minus one, becomes the row height; the second row starts
        // two pixels below it.
        this.height = this.renderKey(graphics, font, options.field_1894, this.x + leftColumn + 1, this.y, middleColumn) - 1;
        this.renderKey(graphics, font, options.field_1881, this.x + leftColumn + 1, this.y + this.height + 2, middleColumn);
        this.renderKey(graphics, font, options.field_1913, this.x, this.y + this.height + 2, leftColumn);
        this.renderKey(graphics, font, options.field_1849, this.x + leftColumn + middleColumn + 1, this.y + this.height + 2, rightColumn);
        // The action row sits below both key rows, and the second action tile starts one pixel
        // after the first one's returned half width.
        int prevWidth = this.renderAction(graphics, font, options.field_1886, this.x, this.y + this.height * 2 + 4, width);
        this.renderAction(graphics, font, options.field_1904, this.x + prevWidth + 1, this.y + this.height * 2 + 4, width);
    }

    @Override
    public int width(class_327 font) {
        class_315 options = class_310.method_1551().field_1690;
        return this.calcLargest(font, options.field_1913) + this.calcLargest(font, options.field_1894, options.field_1881) + this.calcLargest(font, options.field_1849) - 2;
    }

    @Override
    public int height(class_327 font) {
        // Three rows plus the gaps between them; it depends on the value saved by the last render.
        return this.height * 3 + 6;
    }

    /**
     * Keeps the largest of text width and wrapped text height over the given keys, then rounds it
     * up to an even number (7 becomes 8) so halving it later loses nothing.
     */
    private int calcLargest(class_327 font, class_304... keys) {
        int width = 0;

        for(class_304 key : keys) {
            String text = key.method_1428();
            int textWidth = font.method_1727(text);
            width = Math.max(width, Math.max(textWidth, font.method_44378(class_5348.method_29430(text), textWidth)));
        }

        if(width % 2 != 0) {
            width++;
        }

        return width;
    }

    private int renderKey(class_332 graphics, class_327 font, class_304 key, int x, int y, int columnWidth) {
        String text = this.translate.getOrDefault(key, key.method_16007().getString());
        int textWidth = font.method_1727(text);
        int textHeight = font.method_44378(class_5348.method_29430(text), textWidth) + 2;
        // The tile is at least as wide as it is tall and at least columnWidth - 14 wide; with text
        // 5 wide and 11 high in a 20-wide column it becomes max(11, 5, 6) = 11.
        int widgetWidth = Math.max(Math.max(textHeight, textWidth), columnWidth - 14);
        graphics.method_25294(x, y, x + widgetWidth + this.padding * 2, y + textHeight + this.padding * 2, new Color(64, 64, 64, active.contains(key) ? 175 : 75).getRGB());
        // Centring offset, clamped at 0: in the example above (11 - 11) / 2 - 5 / 2 = -2 becomes
        // 0, and the text is then shifted by 3 + padding because it is narrower than it is tall.
        int extraPadding = Math.max(0, widgetWidth > textWidth ? (widgetWidth - textHeight) / 2 - textWidth / 2 : 0);
        graphics.method_51433(font, text, x + extraPadding + (textWidth > textHeight ? 1 : 3) + this.padding, y + this.padding + 2, Color.WHITE.getRGB(), this.getShadow());
        return textHeight + this.padding * 2;
    }

    private int renderAction(class_332 graphics, class_327 font, class_304 key, int x, int y, int width) {
        String text = this.translate.getOrDefault(key, key.method_16007().getString());
        int textWidth = font.method_1727(text);
        int textHeight = font.method_44378(class_5348.method_29430(text), textWidth) + 2;
        // Each action tile takes half of the full overlay width, and that half width is returned
        // so the caller can place the next tile after it.
        width /= 2;
        graphics.method_25294(x, y, x + width, y + textHeight + this.padding * 2, new Color(64, 64, 64, active.contains(key) ? 175 : 75).getRGB());
        graphics.method_51433(font, text, x + width / 2 - textWidth / 2, y + this.padding + 2, Color.WHITE.getRGB(), this.getShadow());
        return width;
    }
}
