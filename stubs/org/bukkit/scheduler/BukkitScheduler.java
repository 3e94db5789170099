// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: runs repeating tasks on the server ticks.
 */
public class BukkitScheduler {
	
	/** Each task with the tick it runs next and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long currentTick;
	
	/** The first run comes after delay ticks, and no sooner than the next tick. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {currentTick + Math.max(1, delay), Math.max(1, period)});
		return () -> tasks.remove(task);
	}
	
	/** One server tick: every task that is due runs; an exception is printed. */
	public void tick() {
		currentTick++;
		for(Runnable task : new ArrayList<>(tasks.keySet())) {
			long[] timing = tasks.get(task);
			if(timing == null || timing[0] > currentTick) continue;
			timing[0] += timing[1];
			try {
				task.run();
			} catch(RuntimeException e) {
				Bukkit.getServer().printError(e);
			}
		}
	}
	
}
