/*
 * Handles the powertool subcommand: it checks that the feature is enabled and that the player
 * holds the configured tool item, then sends args[1] to a mode switch, a usage toggle or an
 * elevator choice. Per-player state lives in two static maps that PowertoolHandler reads when the
 * tool is clicked. A player must toggle usage before switching modes, because blocksMode and
 * buttonsMode refuse to run when the player has no ptcache entry.
 */
package ru.pelbelor.eplus.commands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;

public class CommandsPowertool {
	
	/**
	 * Value format is state, comma-space, mode, for example "on, blocks". Only toggleTool creates
	 * an entry. The mode methods rewrite the part after the comma and the toggle rewrites the part
	 * before it.
	 */
	public static Map<Player, String> ptcache = new HashMap<>();
	/**
	 * Maps a player to the elevator name chosen with "set"; a name is stored only after it is
	 * found in the elevators file.
	 */
	public static Map<Player, String> setcache = new HashMap<>();
	
	public static void getMode(Player player, String[] args) {
		
		// check: powertool enabled?
		if(!Config.configFC.getBoolean("General.PowerTool.Enable")) {
			player.sendMessage(Messages.getMsg("IsDisabled"));
			return;
		}
		
		// check syntax
		if(args.length<2) {
			player.sendMessage(Messages.getMsg("InvalidSyntax"));
			return;
		}
		
		// get ID & DATA of powertool
		int ptid = Config.configFC.getInt("General.PowerTool.Material");
		// The data value is read as an int and narrowed to a byte so it can be compared with the
		// held item's material data byte.
		byte ptdata = (byte) Config.configFC.getInt("General.PowerTool.Data");
		
		// get ID & DATA of item in hand
		ItemStack itemInHand = player.getItemInHand();
		
		// check id & data of items
		if(itemInHand.getTypeId()!=ptid || itemInHand.getData().getData()!=ptdata) {
			player.sendMessage(Messages.getMsg("NotIsPowerTool").replace("%material%", Material.getMaterial(ptid).toString()));
			return;
		}
		
		// args[1] picks the action; for "set", args[2] carries the elevator name.
		switch(args[1]) {
			case "blocks": {
				blocksMode(player, args);
				break;
			}
			case "buttons": {
				buttonsMode(player, args);
				break;
			}
			case "toggle": {
				toggleTool(player, args);
				break;
			}
			case "set": {
				setElevator(player, args);
				break;
			}
			default: {
				player.sendMessage(Messages.getMsg("InvalidSyntax"));
			}
		}
		
	}
	
	/**
	 * Keeps the on/off half of the stored value and replaces the mode, so "off, buttons" becomes
	 * "off, blocks" and switching mode never changes whether usage is on.
	 */
	private static void blocksMode(Player player, String[] args) {
		
		String value = null;
		
		 // check: powertool is enabled?
		if(ptcache.containsKey(player)) value = ptcache.get(player);
		else {
			player.sendMessage(Messages.getMsg("PowerToolNotEnabled"));
			return;
		}
		
		// check: mode is already enabled?
		if(ptcache.get(player).endsWith(", blocks")) {
			player.sendMessage(Messages.getMsg("ThisModeAlreadySet"));
			return;
		}
		
		// something else, just enable that
		ptcache.put(player, value.split(", ")[0]+", blocks");
		
		player.sendMessage(Messages.getMsg("ModeSwitched").replace("%mode%", Messages.getMsg("ModeBlocks")));
		
		// view tip (if enabled)
		if(Config.configFC.getBoolean("General.PowerTool.ViewTips")) {
			if(Config.configFC.getBoolean("General.PowerTool.Modes.AddBlock.Enable")) player.sendMessage(generateTip("AddBlock", 1));
			if(Config.configFC.getBoolean("General.PowerTool.Modes.RemoveBlock.Enable")) player.sendMessage(generateTip("RemoveBlock", 2));
		}
		
	}
	
	/**
	 * Mirrors blocksMode for buttons; for example "on, blocks" becomes "on, buttons".
	 */
	private static void buttonsMode(Player player, String[] args) {
		
		String value = null;
		
		 // check: powertool is enabled?
		if(ptcache.containsKey(player)) value = ptcache.get(player);
		else {
			player.sendMessage(Messages.getMsg("PowerToolNotEnabled"));
			return;
		}
		
		// check: mode is already enabled?
		if(ptcache.get(player).endsWith(", buttons")) {
			player.sendMessage(Messages.getMsg("ThisModeAlreadySet"));
			return;
		}
		
		// something else, just enable that
		ptcache.put(player, value.split(", ")[0]+", buttons");
		
		player.sendMessage(Messages.getMsg("ModeSwitched").replace("%mode%", Messages.getMsg("ModeButtons")));
		
		// view tip (if enabled)
		if(Config.configFC.getBoolean("General.PowerTool.ViewTips")) {
			if(Config.configFC.getBoolean("General.PowerTool.Modes.AddButton.Enable")) player.sendMessage(generateTip("AddButton", 1));
			if(Config.configFC.getBoolean("General.PowerTool.Modes.RemoveButton.Enable")) player.sendMessage(generateTip("RemoveButton", 2));
		}
		
	}
	
	/**
	 * The first call stores "on, blocks". After that, "on, X" becomes "off, X" and any other value
	 * has "off" replaced by "on", for example "off, buttons" becomes "on, buttons".
	 */
	private static void toggleTool(Player player, String[] args) {
		
		// switch usage on/off; first toggle enables it in blocks mode
		if(ptcache.containsKey(player)) {
			String value = ptcache.get(player);
			if(value.startsWith("on, ")) {
				// replaceFirst changes only the leading "on". A plain replace would also change
				// the "on" inside "buttons" and turn it into "buttoffs".
				ptcache.put(player, value.replaceFirst("on", "off"));
				player.sendMessage(Messages.getMsg("UsageDisabled"));
				return;
			}
			ptcache.put(player, value.replace("off", "on"));
			player.sendMessage(Messages.getMsg("UsageEnabled"));
			return;
		}
		ptcache.put(player, "on, blocks");
		player.sendMessage(Messages.getMsg("UsageEnabled"));
		
	}
	
	/**
	 * Choosing the elevator that is already set is refused with a message; choosing a different
	 * existing name overwrites it.
	 */
	private static void setElevator(Player player, String[] args) {
		
		FileConfiguration elevators = Elevators.elevatorsFC;
		
		// check syntax
		if(args.length<3) {
			player.sendMessage(Messages.getMsg("UsageWithoutElevator").replace("%name_arg%", Messages.getMsg("ArgName")));
			return;
		}
		
		// check: elevator with that name is exist?
		if(!elevators.contains(args[2])) {
			player.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", args[2]));
			return;
		}
		
		// check: elevator with that name are already set?
		if(setcache.containsKey(player)) {
			String value = setcache.get(player);
			if(value.equals(args[2])) {
				player.sendMessage(Messages.getMsg("AlreadyWithElevator").replace("%name%", args[2]));
				return;
			}
		}
		
		setcache.put(player, args[2]);
		player.sendMessage(Messages.getMsg("ElevatorHasBeenSet").replace("%name%", args[2]));
		
	}
	
	/**
	 * Turns a config mode name into a filled ModeTip message. If the mode is disabled, it returns
	 * ModeTipFailed instead.
	 */
	private static String generateTip(String mode, int number) {
		
		String key;
		
		// check: is this mode is enabled?
		if(!Config.configFC.getBoolean("General.PowerTool.Modes."+mode+".Enable")) {
			return Messages.getMsg("ModeTipFailed").replace("%action%", mode);
		}
		
		// getting mouse button for tip
		switch(Config.configFC.getString("General.PowerTool.Modes."+mode+".Action")) {
			case "LEFT_CLICK": {
				key = "LMB";
				break;
			}
			case "RIGHT_CLICK": {
				key = "RMB";
				break;
			}
			default: {
				key = "AMB";
			}
		}
		
		// modes formatters
		String action = Messages.getMsg("Action"+mode.replace("Block", "").replace("Button", ""));
		String target = Messages.getMsg("Target"+mode.replace("Add", "").replace("Remove", ""));
		
		// generating tip
		return Messages.getMsg("ModeTip").replace("%mouse%", key).replace("%action%", action).replace("%target%", target);
	}
	
}
