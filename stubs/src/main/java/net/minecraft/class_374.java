// Stand-in for Minecraft's ToastManager (class_374): prints each toast it is given.
package net.minecraft;

public class class_374 {
    /**
     * Prints each toast, whereas Minecraft queues it for on-screen display.
     */
    public void method_1999(class_368 toast) {
        System.out.println("[toast] " + toast);
    }
}
