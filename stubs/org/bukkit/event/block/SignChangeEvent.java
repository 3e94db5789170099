// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API: a player writes a sign; unless cancelled the lines are written.
 */
public class SignChangeEvent extends Event {
	
	private final Player player;
	private final String[] lines;
	
	public SignChangeEvent(Block block, Player player, String[] lines) {
		this.player = player;
		this.lines = lines;
	}
	
	public Player getPlayer() { return player; }
	public String getLine(int index) { return lines[index]; }
	
}
