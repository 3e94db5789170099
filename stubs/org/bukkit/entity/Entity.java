// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

/**
 * Stand-in for the Bukkit API: a thing that moves in a world. Each tick it moves by its velocity;
 * with gravity off the velocity stays, with gravity on it was a one-tick push.
 */
public class Entity {
	
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean gravity = true;
	private boolean silent;
	private boolean dead;
	private float fallDistance;
	private int noDamageTicks;
	private final Map<String, MetadataValue> metadata = new HashMap<>();
	
	public Entity(Location location) {
		this.location = location;
	}
	
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }
	public void setSilent(boolean silent) { this.silent = silent; }
	public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }
	public void setNoDamageTicks(int ticks) { this.noDamageTicks = ticks; }
	public boolean isDead() { return dead; }
	public void remove() { dead = true; }
	
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}
	
	public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }
	public boolean hasMetadata(String key) { return metadata.containsKey(key); }
	public void removeMetadata(String key, Plugin owningPlugin) { metadata.remove(key); }
	
	/** One server tick of movement. */
	public void tick() {
		location.add(velocity);
		if(gravity) velocity = new Vector(0, 0, 0);
		if(noDamageTicks > 0) noDamageTicks--;
	}
	
}
