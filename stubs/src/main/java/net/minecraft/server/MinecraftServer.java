// Stand-in for Minecraft 1.20.1's MinecraftServer: one world, its players and the tasks queued for its next tick.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    public final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued before this call; those they queue wait for the next tick. */
    public static void runTasks(Queue<Runnable> tasks) {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }

    public void tick() {
        runTasks(tasks);
    }
}
