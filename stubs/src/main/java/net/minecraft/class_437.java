// Stand-in for Minecraft's Screen (class_437): size, text renderer, buttons, and the default input handling.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789, field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_4185> children = new ArrayList<>();

    /**
     * The title is dropped here; the game's Screen keeps it.
     */
    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        this.method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T child) {
        this.children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.children.forEach(child -> child.render(context));
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 child : this.children) {
            if (click.method_74245() == 0 && child.contains(click.comp_4798(), click.comp_4799())) {
                child.press();
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        // Always false here, as is the drag below; the game's Screen passes these on to its child
        // elements.
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }
}
