// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.scheduler;

/**
 * Stand-in for the Bukkit API: a task the scheduler runs.
 */
public interface BukkitTask {
	
	/** The task runs no more, not even later in the tick under way. */
	void cancel();
	
}
