// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.scheduler;

/**
 * Stand-in for the Bukkit API: a task for the scheduler.
 */
public abstract class BukkitRunnable implements Runnable {
	
}
