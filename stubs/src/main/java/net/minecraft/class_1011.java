// Stand-in for Minecraft's NativeImage (class_1011): reads PNG bytes and keeps the image's size.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class class_1011 {
    public final int width, height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_49277(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("Not an image");
        // Only the size is kept; the game's NativeImage keeps the pixels.
        return new class_1011(image.getWidth(), image.getHeight());
    }
}
