// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: a player of the stand-in server. An op holds every permission;
 * others hold what they were given and what plugin.yml grants by default.
 */
public class Player extends HumanEntity implements CommandSender {
	
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private Block target;
	
	public Player(String name, Location location, boolean op) {
		super(location);
		this.name = name;
		this.op = op;
	}
	
	@Override
	public String getName() { return name; }
	public boolean isOnline() { return true; }
	public void addPermission(String node) { permissions.add(node); }
	
	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node) || Bukkit.getServer().isGrantedByDefault(node, op);
	}
	
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}
	
	/** The block the player aims at, else the air where the player stands. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target != null ? target : getWorld().getBlockAt(getLocation());
	}
	
	public void setTargetBlock(Block target) {
		this.target = target;
	}
	
}
