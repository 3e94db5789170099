// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit API: a player breaks a block; unless cancelled it turns to air.
 */
public class BlockBreakEvent extends Event {
	
	private final Block block;
	private final Player player;
	
	public BlockBreakEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}
	
	public Block getBlock() { return block; }
	public Player getPlayer() { return player; }
	
}
