package ru.pelbelor.eplus.commands;

import java.io.IOException;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;
import ru.pelbelor.eplus.util.UsefulAlgorithms;

public class CommandsBlocks {
	
	/**
	 * Command <b>add</b> for platform blocks of the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void add(CommandSender sender, String[] args) {
		if(!isValid(sender, args)) return;
		Player p = (Player) sender;
		// Stored as "x, y, z", the form prepareMove parses
		String sLoc = UsefulAlgorithms.locationToString(p.getTargetBlock(null, 20).getLocation());
		List<String> platformBlocks = Elevators.elevatorsFC.getStringList(args[1]+".platformBlocks");
		if(platformBlocks.contains(sLoc))
		{ sender.sendMessage(Messages.getMsg("PlatformBlockExist")); return; }
		platformBlocks.add(sLoc);
		if(save(sender, args[1], platformBlocks, "PlatformBlockAdded", sLoc))
			DebugMsg.Send(p.getName()+" add platform block "+sLoc+" of elevator "+args[1]);
	}
	
	/**
	 * Command <b>remove</b> for platform blocks of the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void remove(CommandSender sender, String[] args) {
		if(!isValid(sender, args)) return;
		Player p = (Player) sender;
		String sLoc = UsefulAlgorithms.locationToString(p.getTargetBlock(null, 20).getLocation());
		List<String> platformBlocks = Elevators.elevatorsFC.getStringList(args[1]+".platformBlocks");
		int index = UsefulAlgorithms.indexFromListByString(platformBlocks, sLoc);
		if(index == -1)
		{ sender.sendMessage(Messages.getMsg("PlatformBlockNotFound").replace("%name%", args[1])); return; }
		platformBlocks.remove(index);
		if(save(sender, args[1], platformBlocks, "PlatformBlockRemoved", sLoc))
			DebugMsg.Send(p.getName()+" remove platform block "+sLoc+" of elevator "+args[1]);
	}
	
	// add and remove need the elevator's name, a player who aims at the block and a known elevator
	private static boolean isValid(CommandSender sender, String[] args) {
		if(args.length < 2) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return false; }
		if(!(sender instanceof Player)) { sender.sendMessage(Messages.getMsg("OnlyForPlayers")); return false; }
		if(!Elevators.elevatorsFC.contains(args[1]))
		{ sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", args[1])); return false; }
		return true;
	}
	
	// Saves the new list and tells the sender the elevator and the block's "x, y, z"
	private static boolean save(CommandSender sender, String elevator, List<String> platformBlocks, String message, String sLoc) {
		FileConfiguration elevators = Elevators.elevatorsFC;
		elevators.set(elevator+".platformBlocks", platformBlocks);
		try { elevators.save(Elevators.elevatorsFile); }
		catch(IOException e) { e.printStackTrace(); return false; }
		String[] coords = sLoc.split(", ");
		sender.sendMessage(Messages.getMsg(message)
				.replace("%name%", elevator)
				.replace("%x%", coords[0])
				.replace("%y%", coords[1])
				.replace("%z%", coords[2]));
		return true;
	}
	
	/**
	 * Command <b>list</b> for platform blocks of the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void list(CommandSender sender, String[] args) {
		if(args.length == 1) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		List<String> blocksList = Elevators.elevatorsFC.getStringList(args[1]+".platformBlocks");
		if(blocksList.isEmpty()) { sender.sendMessage(Messages.getMsg("ListIsEmpty")); return; }
		int page = 1;
		if(args.length >= 3) { try { page = Integer.parseInt(args[2]); }
				catch(Exception e)
				{ sender.sendMessage(Messages.getMsg("ArgMustBeInt").replace("%arg%", args[2])); return; }
		}
		// Pages of 10 entries, the last one holds the remainder
		int maxpage = (blocksList.size()+9)/10;
		if(page < 1 || page > maxpage) { sender.sendMessage(Messages.getMsg("PageNotFound")); return; }
		sender.sendMessage(Messages.getMsg("PlatformBlocksHeader")
				.replace("%name%", args[1])
				.replace("%page%",  String.valueOf(page))
				.replace("%max_page%", String.valueOf(maxpage)));
		for(String block : blocksList.subList((page-1)*10, Math.min(page*10, blocksList.size()))) {
			// Each entry is read as x, y, z, separated by ", ".
			String[] data = block.split(", ");
			sender.sendMessage(Messages.getMsg("PlatformBlocksBody")
					.replace("%x%", data[0])
					.replace("%y%", data[1])
					.replace("%z%", data[2]));
		}
		sender.sendMessage(Messages.getMsg("PlatformBlocksFooter"));
	}
	
}
