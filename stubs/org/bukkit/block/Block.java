// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for the Bukkit API: one place of a world's block grid, read and written through the
 * world.
 */
public class Block {
	
	private final World world;
	private final int x, y, z;
	
	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Location getLocation() { return new Location(world, x, y, z); }
	public int getTypeId() { return world.getBlockData(x, y, z)[0]; }
	public byte getData() { return (byte) world.getBlockData(x, y, z)[1]; }
	public Material getType() { return Material.getMaterial(getTypeId()); }
	
	public BlockState getState() {
		return getType() == Material.WALL_SIGN ? new Sign(this, world.getSignLines(x, y, z)) : new BlockState(this);
	}
	
	public void setType(Material type) {
		setType(type, true);
	}
	
	public void setType(Material type, boolean applyPhysics) {
		setTypeIdAndData(type.getId(), (byte) 0, applyPhysics);
	}
	
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		world.setBlockData(x, y, z, type, data);
		return true;
	}
	
}
