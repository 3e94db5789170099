// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Stand-in for the Bukkit API: a place in a world, with the facing of whoever stands there.
 */
public class Location implements Cloneable {
	
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;
	
	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0F, 0F);
	}
	
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}
	
	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	
	public Location add(Vector v) {
		x += v.getX();
		y += v.getY();
		z += v.getZ();
		return this;
	}
	
	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}
	
	@Override
	public String toString() {
		return String.format("%.2f %.2f %.2f", x, y, z);
	}
	
}
