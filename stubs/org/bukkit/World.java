// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;

/**
 * Stand-in for the Bukkit API: a world of blocks (numeric id and data byte, air where unset),
 * sign texts and moving entities.
 */
public class World {
	
	private final String name;
	private final Map<List<Integer>, int[]> blocks = new HashMap<>();
	private final Map<List<Integer>, String[]> signLines = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	
	public World(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}
	
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}
	
	/** Id and data of the block there. */
	public int[] getBlockData(int x, int y, int z) {
		return blocks.getOrDefault(Arrays.asList(x, y, z), new int[2]).clone();
	}
	
	/** Another block id there drops the sign text. */
	public void setBlockData(int x, int y, int z, int id, int data) {
		List<Integer> key = Arrays.asList(x, y, z);
		if(getBlockData(x, y, z)[0] != id) signLines.remove(key);
		if(id == 0) blocks.remove(key);
		else blocks.put(key, new int[] {id, data});
	}
	
	/** The four lines of the sign there, as stored: writing the array changes them. */
	public String[] getSignLines(int x, int y, int z) {
		return signLines.computeIfAbsent(Arrays.asList(x, y, z), key -> new String[] {"", "", "", ""});
	}
	
	public FallingBlock spawnFallingBlock(Location location, int blockId, byte blockData) {
		FallingBlock block = new FallingBlock(location.clone(), blockId, blockData);
		addEntity(block);
		return block;
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("Sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}
	
	public void addEntity(Entity entity) {
		entities.add(entity);
	}
	
	/** Every entity moves by its velocity; removed ones leave the world. */
	public void tickEntities() {
		entities.removeIf(Entity::isDead);
		entities.forEach(Entity::tick);
	}
	
}
