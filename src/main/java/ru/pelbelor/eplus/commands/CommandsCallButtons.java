/*
 * Handles the add, remove and list subcommands for an elevator's call buttons. Each button is
 * stored as a string, the floor number then ", " then the location, in the callButtons list of the
 * elevator's section in Elevators.elevatorsFC. Each command checks its arguments and reads or
 * edits that shared in-memory configuration. add and remove then save it to
 * Elevators.elevatorsFile before replying with a message from Messages. Adding or removing a
 * button can also change the elevator's levelsCount and world, which keeps those keys in step with
 * the button list.
 */
package ru.pelbelor.eplus.commands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;
import ru.pelbelor.eplus.util.UsefulAlgorithms;

public class CommandsCallButtons {
	
	/**
	 * Command <b>add</b> for buttons which controls the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void add(CommandSender sender, String[] args) {
		// args[1] is the elevator name, and args[2], the floor, is optional.
		if(args.length < 2) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		if(!(sender instanceof Player)) { sender.sendMessage(Messages.getMsg("OnlyForPlayers")); return; }
		Player p = (Player) sender;
		// The button is the block the player looks at, up to 20 blocks away. It must be of the
		// material whose numeric id General.CallButton holds.
		Block b = p.getTargetBlock(null, 20);
		String elevator = args[1];
		Material configButton = Material.getMaterial(config.getInt("General.CallButton"));
		if(b.getType() != configButton) {
			sender.sendMessage(Messages.getMsg("NotACallButton").replace("%material%", String.valueOf(configButton)));
			return;
		}
		if(!Elevators.elevatorsFC.contains(args[1]))
		{ sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", elevator)); return; }
		int level = 0;
		if(args.length > 2) {
			try { level = Integer.parseInt(args[2]); }
			catch(Exception e) { p.sendMessage(Messages.getMsg("ArgMustBeInt").replace("%arg%", args[2])); return; }
		}
		// A missing floor argument, or an explicit 0, becomes the floor one past what
		// UsefulAlgorithms.getLastButton returns for this elevator.
		if(level == 0) level = UsefulAlgorithms.getLastButton(elevator)+1;
		Location loc = b.getLocation();
		String sLoc = UsefulAlgorithms.locationToString(loc);
		String sLevel = String.valueOf(level);
		List<String> callButtons = elevators.getStringList(elevator+".callButtons");
		// An identical entry is reported as CallButtonExist. Any other entry on the same floor is
		// rejected just below, so add never puts a second button on a floor.
		if(callButtons.contains(level+", "+sLoc))
		{ sender.sendMessage(Messages.getMsg("CallButtonExist")); return; }
		List<String> checkFloor = new ArrayList<String>();
		// Collects the floor field of every entry, which is the text before the first ", ".
		callButtons.stream().forEach(str -> checkFloor.add(str.split(", ")[0]));
		if(checkFloor.contains(sLevel))
		{ sender.sendMessage(Messages.getMsg("CallButtonFloorExist").replace("%floor%", sLevel)); return; }
		callButtons.add(sLevel+", "+sLoc);
		elevators.set(args[1]+".callButtons", callButtons);
		int levelsCount = elevators.getInt(elevator+".levelsCount");
		String world = elevators.getString(elevator+".world");
		String signLoc = elevators.getString(elevator+".signLocation");
		// levelsCount grows to cover the new floor. With 5 floors, a button on floor 7 makes it 7
		// and floor 3 leaves it at 5. While it is 1, the create default, any floor replaces it, so
		// floor 2 gives 2.
		if(levelsCount == 1 || level>levelsCount) elevators.set(elevator+".levelsCount", level);
		// The world is recorded only when neither the world nor the sign location is set; create
		// writes both as empty strings.
		if((world == null || world.isEmpty()) && (signLoc == null || signLoc.isEmpty())) elevators.set(args[1]+".world", loc.getWorld().getName());
		try {
			// If the save throws, the change stays in memory only and no reply or debug line is
			// sent.
			elevators.save(Elevators.elevatorsFile);
			sender.sendMessage(Messages.getMsg("CallButtonAdded")
					.replace("%name%", args[1])
					.replace("%floor%", sLevel)
					.replace("%x%", String.valueOf(loc.getBlockX()))
					.replace("%y%", String.valueOf(loc.getBlockY()))
					.replace("%z%", String.valueOf(loc.getBlockZ())));
			DebugMsg.Send(p.getName()+" add call-button for floor #"+sLevel+" of elevator "+args[1]);
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Command <b>remove</b> for buttons which controls the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void remove(CommandSender sender, String[] args) {
		// Both the elevator name and the floor are required, and the floor must parse as an int.
		if(args.length < 3) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		String elevator = args[1];
		if(!elevators.contains(elevator))
		{ sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", elevator)); return; }
		int level;
		try { level = Integer.parseInt(args[2]); }
		catch(Exception e) { sender.sendMessage(Messages.getMsg("ArgMustBeInt").replace("%arg%", args[2])); return; }
		int levelsCount = elevators.getInt(elevator+".levelsCount");
		String sLevel = args[2];
		List<String> callButtons = elevators.getStringList(elevator+".callButtons");
		List<String> checkFloor = new ArrayList<String>();
		// Matches on the floor text plus a comma, so floor 3 takes "3, ..." but not "30, ...".
		// Every matching entry is removed.
		callButtons.stream()
				.filter(str -> str.startsWith(sLevel+","))
				.forEach(str -> checkFloor.add(str));
		if(checkFloor.isEmpty())
		{ sender.sendMessage(Messages.getMsg("CallButtonNotFound").replace("%floor%", sLevel)); return; }
		checkFloor.forEach(str -> callButtons.remove(str));
		elevators.set(elevator+".callButtons", callButtons);
		String world = elevators.getString(elevator+".world");
		String signLoc = elevators.getString(args[1]+".signLocation");
		// Only removing the top floor shrinks levelsCount, and only by one. With 4 floors,
		// removing floor 4 leaves 3 and removing floor 2 leaves 4. A count of 1 is never lowered
		// here.
		if(level == levelsCount && level != 1) elevators.set(elevator+".levelsCount", level-1);
		// The world is reset to an empty string only when a world is stored and no signLocation
		// key exists.
		if(world != null && signLoc == null) elevators.set(elevator+".world", new String());
		try { elevators.save(Elevators.elevatorsFile);
			sender.sendMessage(Messages.getMsg("CallButtonRemoved")
					.replace("%name%", elevator)
					.replace("%floor%", sLevel));
			DebugMsg.Send(sender.getName()+" remove call-button for floor #"+sLevel+" of elevator "+elevator);
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Command <b>list</b> for buttons which controls the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void list(CommandSender sender, String[] args) {
		// args[1] names the elevator. An unknown name reads as an empty list, so it gets
		// ListIsEmpty.
		if(args.length == 1) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		if(elevators.getStringList(args[1]+".callButtons").isEmpty())
		{ sender.sendMessage(Messages.getMsg("ListIsEmpty")); return; }
		int page = 1;
		int maxpage = 1;
		int stringsCount = 10;
		List<String> buttonsList = elevators.getStringList(args[1]+".callButtons");
		if(args.length >= 3) { try { page = Integer.parseInt(args[2]); }
				catch(Exception e)
				{ sender.sendMessage(Messages.getMsg("ArgMustBeInt").replace("%arg%", args[2])); return; }
			if(page < 1) { sender.sendMessage(Messages.getMsg("PageNotFound")); return; }
		}
		// Pages of 10 entries, the last one holds the remainder
		maxpage = (buttonsList.size()+9)/10;
		if(page > maxpage)
		{ sender.sendMessage(Messages.getMsg("PageNotFound")); return; }
		// For example, 23 buttons give 3 pages: pages 1 and 2 show 10 entries each, and page 3
		// shows 23 - 20 = 3.
		if(page == maxpage) stringsCount = buttonsList.size()-(page-1)*10;
		sender.sendMessage(Messages.getMsg("CallButtonsHeader")
				.replace("%name%", args[1])
				.replace("%page%",  String.valueOf(page))
				.replace("%max_page%", String.valueOf(maxpage)));
		for(int i = 0; i < stringsCount; i++) {
			// Each entry is split on ", ". Field 0 is shown as the floor number and fields 1 to 3
			// as x, y and z.
			String[] data = buttonsList.get(((page-1)*10)+i).split(", ");
			sender.sendMessage(Messages.getMsg("CallButtonsBody")
					.replace("%number%", data[0])
					.replace("%x%", data[1])
					.replace("%y%", data[2])
					.replace("%z%", data[3]));
		}
		sender.sendMessage(Messages.getMsg("CallButtonsFooter"));
	}
	
}
