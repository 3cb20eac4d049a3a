// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// Time passes only when the console host runs ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** A delay below 1 runs the task on the next tick, as on the server. */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    /** Runs the tasks due now, in the order they were scheduled; a task that throws is reported. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        tasks.removeIf(task -> task.tick <= currentTick && due.add(task));
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().log("[error] task: " + e);
            }
        }
    }

    private static final class Task {
        private final long tick;
        private final Runnable runnable;

        private Task(long tick, Runnable runnable) {
            this.tick = tick;
            this.runnable = runnable;
        }
    }
}
