/*
 * Base class for on-screen HUD elements: it keeps each element's name, position, visibility,
 * shadow flag and colour, and makes every change persistent. Every setter stores the new value and
 * then writes it into the client config under "overlays.<name>.<field>" before saving, so each
 * call triggers one save. Subclasses supply tick, render, width and height. They can size text
 * with the calcLargest and calcHighest helpers, which add padding and margin on both sides.
 */
package de.sylatra.airclient.gui.overlay;

import de.sylatra.airclient.Client;

import java.awt.Color;

import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5348;

import org.jetbrains.annotations.NotNull;

public abstract class Overlay {

    /**
     * Used verbatim as the middle segment of every config key, so two overlays with the same name
     * write to the same entries.
     */
    private final String name;
    private boolean active;
    private boolean shadow;
    private int x, y, color;

    /**
     * Defaults are active, shadowed, white and at (10, 10); the getters return these until a
     * setter replaces them.
     */
    public Overlay(@NotNull String name) {
        this.name = name;
        this.active = true;
        this.x = 10;
        this.y = 10;
        this.shadow = true;
        this.color = Color.WHITE.getRGB();
    }

    public abstract void tick();

    public abstract void render(class_332 graphics, class_327 font);

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean shouldRenderInGui() {
        return false;
    }

    public @NotNull String getName() {
        return name;
    }

    public void setActive(boolean active) {
        this.active = active;
        Client.instance().getConfig().set("overlays." + this.getName() + ".active", active);
        Client.instance().saveConfig();
    }

    public void toggleActive() {
        this.setActive(!this.isActive());
    }

    public boolean isActive() {
        return this.active;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setX(int x) {
        this.x = x;
        Client.instance().getConfig().set("overlays." + this.getName() + ".x", x);
        Client.instance().saveConfig();
    }

    public void setY(int y) {
        this.y = y;
        Client.instance().getConfig().set("overlays." + this.getName() + ".y", y);
        Client.instance().saveConfig();
    }

    public abstract int width(class_327 font);

    public abstract int height(class_327 font);

    /**
     * Takes the widest of the given strings and adds padding and margin on both sides; for
     * example, widths 30 and 42 with padding 2 and margin 1 give 42 + 4 + 2 = 48. With no strings
     * the result is just the padding and margin.
     */
    protected final int calcLargest(class_327 font, int padding, int margin, String... texts) {
        int width = 0;

        for(String text : texts) {
            width = Math.max(width, font.method_1727(text));
        }

        return width + padding * 2 + margin * 2;
    }

    /**
     * Each string is wrapped to its own measured width, so it is measured as a single unwrapped
     * line before the tallest is kept.
     */
    protected final int calcHighest(class_327 font, int padding, int margin, String... texts) {
        int height = 0;

        for(String text : texts) {
            height = Math.max(height, font.method_44378(class_5348.method_29430(text), font.method_1727(text)));
        }

        return height + padding * 2 + margin * 2;
    }

    /**
     * Wraps every string to the shared maxWidth instead, so a string wider than maxWidth can count
     * as several lines.
     */
    protected final int calcHighest(class_327 font, int padding, int margin, int maxWidth, String... texts) {
        int height = 0;

        for(String text : texts) {
            height = Math.max(height, font.method_44378(class_5348.method_29430(text), maxWidth));
        }

        return height + padding * 2 + margin * 2;
    }

    public boolean getShadow() {
        return this.shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        Client.instance().getConfig().set("overlays." + this.getName() + ".shadow", shadow);
        Client.instance().saveConfig();
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int rgb) {
        this.color = rgb;
        Client.instance().getConfig().set("overlays." + this.getName() + ".color", this.color);
        Client.instance().saveConfig();
    }
}
