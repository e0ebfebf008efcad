// Stand-in for a Minecraft server: its scheduler. The start calls tick() every 50 ms on the server's
// thread; tests call it themselves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class ServerScheduler implements BukkitScheduler {
    private static final class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable runnable;
        final long due;

        Task(Plugin plugin, Runnable runnable, long due) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 1); }

    /** Runs the task at the delay-th tick from now, the next at the least. */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        Task task = new Task(plugin, runnable, tick + Math.max(1, delay));
        tasks.add(task);
        return task;
    }

    public void cancelTasks(Plugin plugin) { tasks.removeIf(task -> task.plugin == plugin); }

    /** One tick: runs the tasks that are due. */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks))
            if (task.due <= tick) {
                tasks.remove(task);
                task.runnable.run();
            }
    }
}
