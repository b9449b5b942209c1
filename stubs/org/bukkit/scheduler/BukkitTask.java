/* Stand-in for the host (stubs/): a scheduled task. */
package org.bukkit.scheduler;

public interface BukkitTask {

	int getTaskId();

	void cancel();
}
