/*
 * Handles call buttons, meaning blocks whose type id equals General.CallButton. A button counts as
 * registered when some elevator's callButtons list holds an entry ending in its ", x, y, z".
 * Breaking a registered button removes that entry, may lower levelsCount and saves the file.
 * Right-clicking a registered button sends the elevator to the button's floor. isValidButton
 * writes its match into two instance fields, which each handler reads straight after calling it.
 */
package ru.pelbelor.eplus.handlers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import ru.pelbelor.eplus.mechs.ElevatorMechanism;
import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;

public class ButtonHandler implements Listener {
	
	/**
	 * Name of the elevator that owns the button matched by the last successful isValidButton call.
	 */
	private String elevatorOfButton;
	/**
	 * The match as "elevator, level, x, y, z"; index 1 after splitting on ", " is the floor level.
	 */
	private String targetButton;
	
	@EventHandler
	public void onButtonBreak(BlockBreakEvent e) {
		
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		
		// check: block is a button?
		if(e.getBlock().getTypeId()!=config.getInt("General.CallButton")) return;
		
		// check: this button registered in any elevators?
		Location blockLocation = e.getBlock().getLocation();
		String blockLocationFormat = String.valueOf(blockLocation.getBlockX())+", "+blockLocation.getBlockY()+", "+blockLocation.getBlockZ();
		if(!isValidButton(blockLocationFormat)) return;
		
		Player player = e.getPlayer();
		
		// check permission
		if(!player.hasPermission("eplus.actions.remove")) {
			player.sendMessage(Messages.getMsg("NotAllowed"));
			return;
		}
		
		List<String> callButtons = elevators.getStringList(elevatorOfButton+".callButtons");
		// Dropping the "elevator, " prefix gives back the stored entry, for example "3, 10, 64,
		// -5".
		callButtons.remove(targetButton.replace(elevatorOfButton+", ", ""));
		
		elevators.set(elevatorOfButton+".callButtons", callButtons);
		
		// update levels count according to the removed floor
		if(elevators.getInt(elevatorOfButton+".levelsCount")==Integer.parseInt(targetButton.split(", ")[1]) && Integer.parseInt(targetButton.split(", ")[1])>1) {
			elevators.set(elevatorOfButton+".levelsCount", Integer.parseInt(targetButton.split(", ")[1])-1);
		}
		
		// add missing 'world' param
		String world = elevators.getString(elevatorOfButton+".world");
		String signLoc = elevators.getString(elevatorOfButton+".signLocation");
		// The player's world is written only when the elevator has neither a world nor a sign
		// location.
		if((world == null || world.isEmpty()) && (signLoc == null || signLoc.isEmpty())) {
			elevators.set(elevatorOfButton+".world", player.getWorld().getName());
		}
		
		// The removal message is sent only after the file is saved; if saving fails, the stack
		// trace is printed and no message is sent.
		try {
			elevators.save(Elevators.elevatorsFile);
			player.sendMessage(Messages.getMsg("CallButtonRemoved").replace("%name%", elevatorOfButton).replace("%floor%", targetButton.split(", ")[1]));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
	}
	
	@EventHandler
	public void onButtonClick(PlayerInteractEvent e) {
		
		// Only right-clicks on a block call an elevator.
		if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
		
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		
		// check: block is a button?
		if(e.getClickedBlock().getTypeId()!=config.getInt("General.CallButton")) return;
		
		ItemStack inHand = e.getItem();
		int ptID = config.getInt("General.PowerTool.Material");
		byte ptData = (byte) config.getInt("General.PowerTool.Data");
		boolean isEnabled = config.getBoolean("General.PowerTool.Enable");
		
		// check: is this PowerTool?
		if(isEnabled && inHand!=null && inHand.getTypeId()==ptID && inHand.getData().getData()==ptData) {
			e.setCancelled(true);
			return;
		}
		
		// check: this button registered in any elevators?
		Location blockLocation = e.getClickedBlock().getLocation();
		String blockLocationFormat = String.valueOf(blockLocation.getBlockX())+", "+blockLocation.getBlockY()+", "+blockLocation.getBlockZ();
		if(!isValidButton(blockLocationFormat)) return;
		
		Player player = e.getPlayer();
		
		// check permission
		if(!player.hasPermission("eplus.actions.use")) {
			player.sendMessage(Messages.getMsg("NotAllowed"));
			return;
		}
		
		// check: floor differents?
		if(elevators.getInt(elevatorOfButton+".currentLevel")==Integer.valueOf(targetButton.split(", ")[1])) {
			player.sendMessage(Messages.getMsg("FloorsEquals"));
			return;
		}
		
		ElevatorMechanism.prepareMove(elevatorOfButton, Integer.valueOf(targetButton.split(", ")[1]), player, false);
		
	}
	
	/**
	 * Searches the callButtons list of every elevator, and the button is valid only if exactly one
	 * entry matches across all of them. With no match or several, it returns false and the fields
	 * keep their earlier values. The search time is reported through DebugMsg.
	 */
	private boolean isValidButton(String format) {
		long time = System.currentTimeMillis();
		FileConfiguration elevators = Elevators.elevatorsFC;
		List<String> buttonsList = new ArrayList<>();
		List<String> elevatorsList = elevators.getKeys(false).parallelStream().collect(Collectors.toList());
		// getting elevators where this button has been registered
		// I use (,) in my algorithm for make difference between coords
		elevatorsList.forEach((str) -> elevators.getStringList(str+".callButtons").parallelStream()
				.filter(button -> button.endsWith(", "+format))
				.forEach(button -> buttonsList.add(str+", "+button)));
		long timeOfTask = System.currentTimeMillis() - time;
		if(buttonsList.size()==1) {
			
			// entry of button is valid
			targetButton = buttonsList.get(0);
			DebugMsg.Send("Player interact with call-button of elevator "+targetButton.split(", ")[0]
					+". Search this call-button in file completed for "+timeOfTask+" ms.");
			if(targetButton!=null) {
				elevatorOfButton = targetButton.split(", ")[0];
				return true;
			}
			return false;
			
		}
		return false;
	}
	
}
