// Stand-in for Minecraft's SimpleOption (class_7172): a value that prints its changes.
package net.minecraft;

public class class_7172<T> {
    private final String name;
    private T value;

    public class_7172(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T method_41753() {
        return this.value;
    }

    public void method_41748(T value) {
        System.out.println("[options] " + this.name + ": " + this.value + " -> " + value);
        this.value = value;
    }
}
