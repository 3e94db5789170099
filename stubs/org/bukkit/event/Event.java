// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event;

/**
 * Stand-in for the Bukkit API: something that happens on the server; a cancelled one does not get
 * its default outcome.
 */
public abstract class Event {
	
	private boolean cancelled;
	
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { this.cancelled = cancel; }
	
}
