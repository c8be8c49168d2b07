// Stand-in for Minecraft's Text (class_2561); translatable text is resolved through class_2477.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message, class_5348 {
    static class_5250 method_43471(String key) {
        return new class_5250(() -> class_2477.get(key));
    }

    static class_5250 method_43473() {
        return new class_5250(() -> "");
    }

    static class_5250 method_43470(String text) {
        return new class_5250(() -> text);
    }
}
