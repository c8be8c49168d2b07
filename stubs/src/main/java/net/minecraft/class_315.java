// Stand-in for Minecraft's GameOptions (class_315): gamma, FOV, smooth camera and the keys AirClient reads.
package net.minecraft;

public class class_315 {
    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5);
    private final class_7172<Integer> fov = new class_7172<>("fov", 70);
    public boolean field_1914;
    /**
     * All four movement keys are put under the gameplay category here, while the game puts them
     * under movement.
     */
    public final class_304 field_1894 = key("key.forward", class_3675.class_307.field_1668, 87);
    public final class_304 field_1881 = key("key.back", class_3675.class_307.field_1668, 83);
    public final class_304 field_1913 = key("key.left", class_3675.class_307.field_1668, 65);
    public final class_304 field_1849 = key("key.right", class_3675.class_307.field_1668, 68);
    public final class_304 field_1886 = key("key.attack", class_3675.class_307.field_1672, 0);
    public final class_304 field_1904 = key("key.use", class_3675.class_307.field_1672, 1);

    private static class_304 key(String name, class_3675.class_307 type, int code) {
        return new class_304(name, type, code, new class_304.class_11900(class_2960.method_60655("minecraft", "gameplay")));
    }

    public class_7172<Double> method_42473() {
        return this.gamma;
    }

    public class_7172<Integer> method_41808() {
        return this.fov;
    }
}
