/*
 * Stand-in for the host (stubs/): a tick scheduler. Ids count up from 1; a task runs after at
 * least one tick, and the tasks due on one tick run in the order they were scheduled. One
 * that throws is printed and stays.
 */
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private class Task implements BukkitTask {

		final int id = nextId++;
		final Runnable runnable;
		final long period;
		long nextRun;
		boolean cancelled;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.period = period;
			this.nextRun = tick + Math.max(delay, 1);
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public void cancel() {
			cancelled = true;
			tasks.remove(this);
		}
	}

	private final PrintStream out;
	private final List<Task> tasks = new ArrayList<>();
	private int nextId = 1;
	private long tick;

	public BukkitScheduler(PrintStream out) {
		this.out = out;
	}

	/** Runs the task after delay ticks, then every period ticks if period is above 0. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		Task scheduled = new Task(task, delay, period);
		tasks.add(scheduled);
		return scheduled;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return runTaskTimer(plugin, task, delay, period).getTaskId();
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0).getTaskId();
	}

	public void cancelTask(int taskId) {
		for (Task task : new ArrayList<>(tasks)) {
			if (task.id == taskId) {
				task.cancel();
			}
		}
	}

	/** Stand-in: the server moves on one tick. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.nextRun > tick) {
				continue;
			}
			if (task.period > 0) {
				task.nextRun += task.period;
			} else {
				task.cancel();
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				out.println("Task #" + task.id + " threw an exception");
				e.printStackTrace(out);
			}
		}
	}
}
