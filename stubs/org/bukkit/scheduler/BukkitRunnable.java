// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

// The scheduler: tasks run only when the host ticks.
public abstract class BukkitRunnable implements Runnable {
	private static final List<BukkitRunnable> tasks = new ArrayList<>();
	private static long currentTick;
	private long nextTick, period;
	private boolean cancelled;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.nextTick = currentTick + Math.max(1, delay);
		this.period = period;
		tasks.add(this);
	}

	public void runTaskLater(Plugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	public void cancel() {
		cancelled = true;
	}

	// The host's part: one server tick runs the tasks that are due.
	public static void tick() {
		currentTick++;
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.nextTick > currentTick) continue;
			try {
				task.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().print("[error] " + e);
			}
			if (task.period > 0) task.nextTick += task.period;
			else task.cancelled = true;
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
