// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit;

/**
 * Stand-in for the Bukkit API: the 1.12 materials this plug-in and its shafts use, with their
 * numeric ids.
 */
public enum Material {
	
	AIR(0), STONE(1), WOOD(5), WOOL(35), IRON_BLOCK(42), WALL_SIGN(68), IRON_DOOR_BLOCK(71),
	STONE_BUTTON(77), BARRIER(166), STICK(280);
	
	private final int id;
	
	Material(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	/** Null for an id that has no material here. */
	public static Material getMaterial(int id) {
		for(Material material : values()) if(material.id == id) return material;
		return null;
	}
	
}
