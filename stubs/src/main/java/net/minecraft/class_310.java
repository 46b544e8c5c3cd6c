// Stand-in for Minecraft 1.20.1's MinecraftClient (intermediary class_310): the one client, its world, player,
// screen, sound manager and the tasks queued for its next tick.
package net.minecraft;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    /** The integrated server this client plays on. */
    public final MinecraftServer server;
    public final class_634 networkHandler = new class_634();
    private final class_1144 soundManager;
    private final class_898 entityRenderDispatcher = new class_898();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(Path gameDir, MinecraftServer server) {
        this.server = server;
        this.soundManager = new class_1144(gameDir);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** Closes the open screen and opens the new one, if any, at 640 x 360 (1920 x 1080 at GUI scale 3). */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        System.out.println(screen == null ? "[screen] closed" : "[screen] open " + screen.title.getString());
        if (screen != null) screen.method_25423(this, 640, 360);
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        MinecraftServer.runTasks(tasks);
    }
}
