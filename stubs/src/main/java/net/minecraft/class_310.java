// Stand-in for Minecraft's MinecraftClient (class_310): only what AirClient and the launcher use.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    /** The window's size at its GUI scale (stand-in). */
    public static final int SCALED_WIDTH = 427, SCALED_HEIGHT = 240;
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_315 field_1690;
    public class_437 field_1755;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    /** Stand-in: the connection while in a world. */
    public class_634 networkHandler;
    private final class_374 toastManager = new class_374();
    private final class_1060 textureManager = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Deque<Long> frames = new ArrayDeque<>();
    private final Thread thread = Thread.currentThread();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
    }

    public class_374 method_1566() {
        return this.toastManager;
    }

    public class_634 method_1562() {
        return this.networkHandler;
    }

    public class_1060 method_1531() {
        return this.textureManager;
    }

    public int method_47599() {
        long now = System.currentTimeMillis();
        this.frames.removeIf(time -> now - time > 1000);
        return this.frames.size();
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == this.thread) task.run();
        else this.tasks.add(task);
    }

    /** Stand-in: the game loop runs the queued tasks each tick. */
    public void runTasks() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) task.run();
    }

    /** Stand-in: counts a drawn frame for the FPS. */
    public void countFrame() {
        this.frames.add(System.currentTimeMillis());
    }
}
