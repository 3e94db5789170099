// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for the Bukkit API: a block that moves as an entity.
 */
public class FallingBlock extends Entity {
	
	private final int blockId;
	private final byte blockData;
	private boolean dropItem = true;
	
	public FallingBlock(Location location, int blockId, byte blockData) {
		super(location);
		this.blockId = blockId;
		this.blockData = blockData;
	}
	
	public int getBlockId() { return blockId; }
	public byte getBlockData() { return blockData; }
	public void setDropItem(boolean drop) { this.dropItem = drop; }
	
}
