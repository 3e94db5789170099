// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.Door;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for the Bukkit API: a copy of a block that is written back by update().
 */
public class BlockState {
	
	private final Block block;
	private final int typeId;
	private byte data;
	
	public BlockState(Block block) {
		this.block = block;
		this.typeId = block.getTypeId();
		this.data = block.getData();
	}
	
	public Location getLocation() { return block.getLocation(); }
	public int getTypeId() { return typeId; }
	public byte getRawData() { return data; }
	
	public MaterialData getData() {
		return typeId == Material.IRON_DOOR_BLOCK.getId() ? new Door(typeId, data) : new MaterialData(typeId, data);
	}
	
	public void setData(MaterialData data) {
		this.data = data.getData();
	}
	
	public boolean update() {
		return block.setTypeIdAndData(typeId, data, true);
	}
	
}
