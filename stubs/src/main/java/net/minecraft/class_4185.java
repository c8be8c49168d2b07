// Stand-in for Minecraft's ButtonWidget (class_4185) and its builder.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;

    private class_4185(class_7840 builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    boolean contains(double x, double y) {
        return x >= this.x && y >= this.y && x < this.x + this.width && y < this.y + this.height;
    }

    void press() {
        // A press here only calls the callback; the game also plays the click sound.
        this.onPress.onPress(this);
    }

    void render(class_332 context) {
        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF555555);
        // The label sits at a fixed 4,6 offset, not centred as in the game, and no button sprite
        // is drawn.
        context.method_51433(class_310.method_1551().field_1772, this.message.getString(), this.x + 4, this.y + 6, 0xFFFFFFFF, true);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
