// Stand-in for Minecraft's MutableText (class_5250): parts joined when read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_5250 implements class_2561 {
    private final List<Supplier<String>> parts = new ArrayList<>();

    class_5250(Supplier<String> content) {
        this.parts.add(content);
    }

    public class_5250 method_10852(class_2561 text) {
        this.parts.add(text::getString);
        return this;
    }

    public class_5250 method_27693(String text) {
        this.parts.add(() -> text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder();
        this.parts.forEach(part -> builder.append(part.get()));
        return builder.toString();
    }

    @Override
    public String toString() {
        // Gives the plain string here; the game's MutableText prints its structure instead.
        return this.getString();
    }
}
