// Stand-in for Minecraft's KeyBinding (class_304): pressed state, press count and the bound key's names.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_304 {
    /** Every key binding by its translation key, as the game keeps them. */
    public static final Map<String, class_304> ALL = new ConcurrentHashMap<>();
    private final class_3675.class_307 type;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.type = type;
        this.code = code;
        ALL.put(translationKey, this);
    }

    /** Stand-in for the game's key events: a key goes down (counted as a press) or up. */
    public static void setKeyPressed(class_3675.class_307 type, int code, boolean pressed) {
        ALL.values().stream().filter(key -> key.type == type && key.code == code).forEach(key -> {
            if (pressed && !key.pressed) key.timesPressed++;
            key.pressed = pressed;
        });
    }

    public boolean method_1436() {
        if (this.timesPressed == 0) return false;
        this.timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return this.pressed;
    }

    public String method_1428() {
        if (this.type == class_3675.class_307.field_1672) return "key.mouse." + (this.code == 0 ? "left" : this.code == 1 ? "right" : "middle");
        return "key.keyboard." + (this.code >= 65 && this.code <= 90 ? String.valueOf((char) (this.code + 32)) : this.code == 344 ? "right.shift" : String.valueOf(this.code));
    }

    public class_2561 method_16007() {
        String name = this.method_1428().substring(this.method_1428().lastIndexOf('.') + 1);
        if (this.type == class_3675.class_307.field_1672) return class_2561.method_43470(Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Button");
        return class_2561.method_43470(name.toUpperCase());
    }

    public record class_11900(class_2960 id) {
    }
}
