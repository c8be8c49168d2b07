// Stand-in for Minecraft's DrawContext (class_332): prints what it draws, at screen coordinates.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return this.matrices;
    }

    public int method_51421() {
        // A fixed width here; the game returns the window's current scaled width.
        return class_310.SCALED_WIDTH;
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        print("text \"" + text + "\" at " + this.at(x, y), color, shadow ? " shadow" : "");
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill " + this.at(x1, y1) + " to " + this.at(x2, y2), color, "");
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Pipeline, u, v and texture size are ignored; only the target rectangle is printed.
        System.out.println("[draw] texture " + texture + " " + this.at(x, y) + " to " + this.at(x + width, y + height));
    }

    /** Drawn without the matrices, as the game does on 1.21.9 and 1.21.10. */
    public void method_73198(int x, int y, int width, int height, int color) {
        print("outline " + x + "," + y + " to " + (x + width) + "," + (y + height), color, "");
    }

    private String at(int x, int y) {
        Vector2f point = this.matrices.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }

    private static void print(String what, int color, String suffix) {
        System.out.println("[draw] " + what + String.format(" #%08X", color) + suffix);
    }
}
