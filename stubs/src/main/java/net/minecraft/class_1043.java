// Stand-in for Minecraft's NativeImageBackedTexture (class_1043).
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final Supplier<String> name;
    private final class_1011 image;

    /**
     * Unlike the game, never uploads the image to the GPU.
     */
    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    @Override
    public String toString() {
        return this.name.get() + " " + this.image.width + "x" + this.image.height;
    }
}
