// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a player clicks a block with a hand.
 */
public class PlayerInteractEvent extends Event {
	
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final EquipmentSlot hand;
	
	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, EquipmentSlot hand) {
		this.player = player;
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.hand = hand;
	}
	
	public Player getPlayer() { return player; }
	public Action getAction() { return action; }
	/** Null when the hand is empty. */
	public ItemStack getItem() { return item; }
	public Block getClickedBlock() { return clickedBlock; }
	public EquipmentSlot getHand() { return hand; }
	
}
