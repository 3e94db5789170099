/*
 * Ties wall signs to elevators stored in the elevators configuration. A sign counts as an elevator
 * sign when its first line matches the first configured sign line. Breaking one clears the
 * elevator's stored sign location, and typing that header onto a sign is always blocked with a
 * hint. Right-clicking a sign opens the elevator's GUI when exactly one elevator records that
 * block as its sign.
 */
package ru.pelbelor.eplus.handlers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import ru.pelbelor.eplus.mechs.GUIController;
import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;

public class SignHandler implements Listener {

	@EventHandler
	public void onSignBreak(BlockBreakEvent e) {
		if(e.getBlock().getType() != Material.WALL_SIGN) return;
		
		Sign target = (Sign) e.getBlock().getState();
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		
		// The header is compared after & color codes become §. A player without the remove
		// permission cannot break a header sign at all.
		if(!target.getLine(0).equals(config.getStringList("General.SignContent").get(0).replace("&", "§"))) return;
		else if(!e.getPlayer().hasPermission("eplus.actions.remove")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(Messages.getMsg("NotAllowed"));
			return;
		} else if(target.getLine(1).isEmpty()) return;

		// The prefix is the second template line with %name% stripped. For example, template
		// "&a%name%" gives "&a", a sign line "§aLift1" reads as "&aLift1" and passes, and the name
		// resolves to "Lift1".
		String colorCode = config.getStringList("General.SignContent").get(1).replace("%name%", "");
		if(!target.getLine(1).replace("§", "&").startsWith(colorCode)) return;
		String elevatorName = target.getLine(1).replace(colorCode.replace("&", "§"), "");
		if(!elevators.contains(elevatorName)) return;
		
		// An empty string unlinks the sign, and the save writes the whole elevators file.
		elevators.set(elevatorName + ".signLocation", new String());
		try {
			elevators.save(Elevators.elevatorsFile);
			DebugMsg.Send(e.getPlayer().getName()+" destroy sign of elevator "+elevatorName);
		} catch (IOException ex) { ex.printStackTrace(); }
	}
	
	@EventHandler
	public void onSignCreate(SignChangeEvent e) {
		FileConfiguration config = Config.configFC;
		
		if(!e.getLine(0).equals(config.getStringList("General.SignContent").get(0).replace("&", "§"))) return;
		else if(!e.getPlayer().hasPermission("eplus.actions.create")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(Messages.getMsg("NotAllowed"));
			return;
		}
		
		// The edit is cancelled even with permission, so a header can never be typed onto a sign
		// by hand. The player gets the SignCreation message with the name argument filled in.
		e.setCancelled(true);
		e.getPlayer().sendMessage(Messages.getMsg("SignCreation").replace("%name_arg%", Messages.getMsg("ArgName")));
	}
	
	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
		if(e.getClickedBlock().getType() != Material.WALL_SIGN) return;
		Player p = e.getPlayer();
		
		List<String> elevators = new ArrayList<String>();
		Location signLocation = e.getClickedBlock().getLocation();
		// Uses the same "x, y, z" integer text that moveSign stores, so a plain string compare
		// finds the owner. The header text is not checked here.
		String signLocationFormat = String.valueOf(signLocation.getBlockX())+", "+String.valueOf(signLocation.getBlockY())+", "+String.valueOf(signLocation.getBlockZ());
		Elevators.elevatorsFC.getKeys(false)
		.parallelStream()
		.filter(name -> signLocationFormat.equals(Elevators.elevatorsFC.getString(name + ".signLocation")))
		.forEach(elevator -> elevators.add(elevator));
		
		// Zero matches, or several elevators sharing this block, means no GUI opens.
		if(elevators.isEmpty() || elevators.size() > 1) return;
		if(!p.hasPermission("eplus.actions.use")) {
			p.sendMessage(Messages.getMsg("NotAllowed"));
			return;
		}
		GUIController.openGUI(p, elevators.get(0));
	}
	
}
