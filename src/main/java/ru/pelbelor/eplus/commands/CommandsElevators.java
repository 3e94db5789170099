/*
 * Implements the create, remove, list, set, info, setsign and reload subcommands that manage
 * elevators. Each elevator is a top-level section of Elevators.elevatorsFC, keyed by its name.
 * create writes the defaults the other commands read, including empty signLocation and world
 * strings that setsign and the call-button commands test before recording a world. Commands that
 * change data save the whole configuration to Elevators.elevatorsFile before replying; a failed
 * save prints the stack trace and skips the reply. reload re-reads the configuration, elevators
 * and messages and empties the two powertool caches.
 */
package ru.pelbelor.eplus.commands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;

public class CommandsElevators {
	
	/**
	 * Command <b>create</b> for managing the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void create(CommandSender sender, String[] args) {
		// args[1] is the new elevator's name. An existing name is refused rather than overwritten.
		if(args.length == 1) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		if(elevators.contains(args[1]))
		{ sender.sendMessage(Messages.getMsg("ElevatorExist").replace("%name%", args[1])); return; }
		elevators.createSection(args[1]);
		elevators.set(args[1]+".levelsCount", 1);
		// levelDistance starts from General.DefaultDistance. floorMaterial and floorData start at
		// 0, and the elevator starts at level 1 of 1.
		elevators.set(args[1]+".levelDistance", config.getInt("General.DefaultDistance"));
		elevators.set(args[1]+".floorMaterial", 0);
		elevators.set(args[1]+".floorData", 0);
		elevators.set(args[1]+".currentLevel", 1);
		// Empty strings, not missing keys, mark an unset sign and world. info prints "?" for the
		// sign, and setsign and CommandsCallButtons.add fill in the world only while it is empty.
		elevators.set(args[1]+".signLocation", new String());
		elevators.set(args[1]+".world", new String());
		elevators.set(args[1]+".callButtons", new ArrayList<String>());
		elevators.set(args[1]+".platformBlocks", new ArrayList<String>());
		try { elevators.save(Elevators.elevatorsFile); }
		catch (IOException e) { e.printStackTrace(); return; }
		sender.sendMessage(Messages.getMsg("ElevatorCreated").replace("%name%", args[1]));
		DebugMsg.Send("Elevator "+args[1]+" has been created by "+sender.getName());
	}
	
	/**
	 * Command <b>remove</b> for managing the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void remove(CommandSender sender, String[] args) {
		if(args.length == 1) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		if(!elevators.contains(args[1]))
		{ sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", args[1])); return; }
		// Setting the section to null deletes the whole elevator, including its call buttons and
		// platform blocks.
		elevators.set(args[1], null);
		try { elevators.save(Elevators.elevatorsFile); }
		catch(IOException e) { e.printStackTrace(); return; }
		sender.sendMessage(Messages.getMsg("ElevatorRemoved").replace("%name%", args[1]));
		DebugMsg.Send("Elevator "+args[1]+" has been removed by "+sender.getName());
	}
	
	/**
	 * Command <b>list</b> for managing the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void list(CommandSender sender, String[] args) {
		FileConfiguration elevators = Elevators.elevatorsFC;
		// With no elevators at all, ListIsEmpty is sent before any page argument is read.
		if(elevators.getKeys(false).isEmpty()) { sender.sendMessage(Messages.getMsg("ListIsEmpty")); return; }
		int page = 1;
		int maxpage = 1;
		int stringsCount = 10;
		// Each top-level key is one elevator name.
		List<String> elevatorsList = elevators.getKeys(false).parallelStream().collect(Collectors.toList());
		if(args.length >= 2) {
			try { page = Integer.parseInt(args[1]); }
				catch(Exception e)
					{ sender.sendMessage(Messages.getMsg("ArgMustBeInt").replace("%arg%", args[1])); return; }
			// A page of 0 or below is refused here. A page above maxpage is refused once the pages
			// are counted.
			if(page < 1) { sender.sendMessage(Messages.getMsg("PageNotFound")); return; }
		}
		// Pages of 10 entries, the last one holds the remainder
		maxpage = (elevatorsList.size()+9)/10;
		if(page > maxpage) { sender.sendMessage(Messages.getMsg("PageNotFound")); return; }
		// For example, 10 elevators give 1 page of 10. 11 elevators give 2 pages, and the second
		// holds 11 - 10 = 1.
		if(page == maxpage) stringsCount = elevatorsList.size()-(page-1)*10;
		sender.sendMessage(Messages.getMsg("ElevatorsHeader")
				.replace("%page%",  String.valueOf(page))
				.replace("%max_page%", String.valueOf(maxpage)));
		for(int i = 0; i < stringsCount; i++)
			sender.sendMessage(Messages.getMsg("ElevatorsBody").replace("%name%", elevatorsList.get(((page-1)*10)+i)));
		sender.sendMessage(Messages.getMsg("ElevatorsFooter"));
	}
	
	/**
	 * Command <b>set</b> for managing the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void set(CommandSender sender, String[] args) {
		// The arguments are the subcommand, elevator, setting name and value. Each shorter form
		// gets its own message.
		switch(args.length) {
			case 1: sender.sendMessage(Messages.getMsg("InvalidSyntax")); return;
			case 2: sender.sendMessage(Messages.getMsg("NoSetting")); return;
			case 3: sender.sendMessage(Messages.getMsg("NoValue")); return;
		}
		FileConfiguration elevators = Elevators.elevatorsFC;
		// The value is checked as an int before the elevator lookup, so a bad value is reported
		// even for an unknown elevator. Each case below parses it again.
		try { Integer.parseInt(args[3]); } catch(Exception e) 
		{ sender.sendMessage(Messages.getMsg("ArgMustBeInt").replace("%arg%", args[3])); return; }
		if(!elevators.getKeys(false).contains(args[1]))
		{ sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", args[1])); return;}
		// Only these four keys can be set, and each value is stored exactly as parsed, with no
		// range check. Every case saves and returns, so any other setting name falls through to
		// SettingNotFound.
		switch(args[2]) {
			case "levelsCount":
				elevators.set(args[1]+".levelsCount", Integer.parseInt(args[3]));
				try { elevators.save(Elevators.elevatorsFile);
					sender.sendMessage(Messages.getMsg("SuccessSet")
							.replace("%parameter%", args[2])
							.replace("%value%", args[3]));
					DebugMsg.Send("Value "+args[3]+" successfully set for parameter "+args[2]+" by "+sender.getName());
				} catch (IOException e) { e.printStackTrace(); } return;
			case "levelDistance":
				elevators.set(args[1]+".levelDistance", Integer.parseInt(args[3]));
				try { elevators.save(Elevators.elevatorsFile);
					sender.sendMessage(Messages.getMsg("SuccessSet")
							.replace("%parameter%", args[2])
							.replace("%value%", args[3]));
					DebugMsg.Send("Value "+args[3]+" successfully set for parameter "+args[2]+" by "+sender.getName());
				} catch (IOException e) { e.printStackTrace(); } return;
			case "floorMaterial":
				elevators.set(args[1]+".floorMaterial", Integer.parseInt(args[3]));
				try { elevators.save(Elevators.elevatorsFile);
					sender.sendMessage(Messages.getMsg("SuccessSet")
							.replace("%parameter%", args[2])
							.replace("%value%", args[3]));
					DebugMsg.Send("Value "+args[3]+" successfully set for parameter "+args[2]+" by "+sender.getName());
				} catch (IOException e) { e.printStackTrace(); } return;
			case "floorData":
				elevators.set(args[1]+".floorData", Integer.parseInt(args[3]));
				try { elevators.save(Elevators.elevatorsFile);
					sender.sendMessage(Messages.getMsg("SuccessSet")
							.replace("%parameter%", args[2])
							.replace("%value%", args[3]));
					DebugMsg.Send("Value "+args[3]+" successfully set for parameter "+args[2]+" by "+sender.getName());
				} catch (IOException e) { e.printStackTrace(); } return;
		}
		sender.sendMessage(Messages.getMsg("SettingNotFound").replace("%parameter%", args[2]));
	}
	
	/**
	 * Command <b>info</b> for managing the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void info(CommandSender sender, String[] args) {
		if(args.length == 1) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		if(!elevators.contains(args[1]))
		{ sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", args[1])); return; }
		// setsign stores the location as "x, y, z", which splits into three parts. The empty
		// default splits into one part, so the coordinates show as "?".
		String[] location = elevators.getString(args[1]+".signLocation").split(", ");
		String signLocation;
		if(location.length == 3) {
			signLocation = Messages.getMsg("InfoSignLocation")
					.replace("%x%", location[0])
					.replace("%y%", location[1])
					.replace("%z%", location[2]);
		} else signLocation = Messages.getMsg("InfoSignLocation")
				.replace("%x%", "?")
				.replace("%y%", "?")
				.replace("%z%", "?");
		// Each line is a Messages template whose placeholders are filled from the elevator's keys.
		// platformBlocks and callButtons are shown only as counts.
		sender.sendMessage(Messages.getMsg("InfoHeader").replace("%name%", args[1]));
		sender.sendMessage(Messages.getMsg("InfoLevelsCount")
				.replace("%amount%", String.valueOf(elevators.getInt(args[1]+".levelsCount"))));
		sender.sendMessage(Messages.getMsg("InfoCurrentFloor")
				.replace("%cur_floor%", String.valueOf(elevators.getInt(args[1]+".currentLevel"))));
		sender.sendMessage(Messages.getMsg("InfoBlocksCount")
				.replace("%amount%", String.valueOf(elevators.getStringList(args[1]+".platformBlocks").size())));
		sender.sendMessage(Messages.getMsg("InfoButtonsCount")
				.replace("%amount%", String.valueOf(elevators.getStringList(args[1]+".callButtons").size())));
		sender.sendMessage(signLocation);
		sender.sendMessage(Messages.getMsg("InfoLevelDistance")
				.replace("%distance%", String.valueOf(elevators.getInt(args[1]+".levelDistance"))));
		sender.sendMessage(Messages.getMsg("InfoFloorMaterial")
				.replace("%material%", String.valueOf(Material.getMaterial(elevators.getInt(args[1]+".floorMaterial"))))
				.replace("%id%", String.valueOf(elevators.getInt(args[1]+".floorMaterial"))));
		sender.sendMessage(Messages.getMsg("InfoFloorData")
				.replace("%data%", String.valueOf(elevators.getInt(args[1]+".floorData"))));
		sender.sendMessage(Messages.getMsg("InfoWorld")
				.replace("%world%", elevators.getString(args[1]+".world")));
		sender.sendMessage(Messages.getMsg("InfoFooter"));
	}
	
	/**
	 * Command <b>setsign</b> for managing the elevators.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments
	 */
	public static void setsign(CommandSender sender, String[] args) {
		if(args.length == 1) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return; }
		if(!(sender instanceof Player)) { sender.sendMessage(Messages.getMsg("OnlyForPlayers")); return; }
		FileConfiguration elevators = Elevators.elevatorsFC;
		FileConfiguration config = Config.configFC;
		if(!elevators.contains(args[1])) { sender.sendMessage(Messages.getMsg("ElevatorNotFound").replace("%name%", args[1])); return; }
		Player p = (Player) sender;
		// Only a wall sign within 20 blocks along the player's sight is accepted. The block is
		// looked up a second time to read its state.
		if(p.getTargetBlock(null, 20).getType() != Material.WALL_SIGN) {
			sender.sendMessage(Messages.getMsg("BlockMustBeSign")); return;
		} Sign target = (Sign) p.getTargetBlock(null, 20).getState();
		// General.SignContent must hold at least four lines. Each "&" becomes the section sign so
		// colour codes apply, and %name%, %cur_level% and %max_level% are filled from the
		// elevator.
		target.setLine(0, config.getStringList("General.SignContent").get(0).replace("&", "§"));
		target.setLine(1, config.getStringList("General.SignContent").get(1).replace("&", "§").replace("%name%", args[1]));
		target.setLine(2, config.getStringList("General.SignContent").get(2).replace("&", "§")
				.replace("%cur_level%", elevators.getString(args[1]+".currentLevel"))
				.replace("%max_level%", elevators.getString(args[1]+".levelsCount")));
		target.setLine(3, config.getStringList("General.SignContent").get(3).replace("&", "§"));
		// update() writes the new lines to the sign block in the world. Without it, the edits stay
		// on this state object.
		target.update();
		// The world is recorded only if no call button set it earlier. signLocation keeps just the
		// block coordinates, in the "x, y, z" form that info splits.
		if(elevators.getString(args[1]+".world").isEmpty()) elevators.set(args[1]+".world", target.getLocation().getWorld().getName());
		elevators.set(args[1]+".signLocation", target.getLocation().getBlockX() + ", " + 
											   target.getLocation().getBlockY() + ", " +
											   target.getLocation().getBlockZ());
		try { elevators.save(Elevators.elevatorsFile); } catch (IOException e) { e.printStackTrace(); return; }
		p.sendMessage(Messages.getMsg("SuccessSetSign")
				.replace("%name%", args[1])
				.replace("%x%", String.valueOf(target.getLocation().getBlockX()))
				.replace("%y%", String.valueOf(target.getLocation().getBlockY()))
				.replace("%z%", String.valueOf(target.getLocation().getBlockZ())));
		DebugMsg.Send(p.getName()+" modify sign location of elevator "+args[1]);
	}
	
	/**
	 * Command <b>reload</b> for reloading the plugin configuration.
	 * 
	 * @param sender - the executer of command
	 */
	public static void reload(CommandSender sender) {
		// The configuration, elevators and messages are all updated before PluginReloaded is
		// fetched and sent. CommandsPowertool's ptcache and setcache are emptied as well.
		Config.update();
		Elevators.update();
		Messages.update();
		CommandsPowertool.ptcache.clear();
		CommandsPowertool.setcache.clear();
		sender.sendMessage(Messages.getMsg("PluginReloaded"));
		DebugMsg.Send("Plugin has been reloaded by "+sender.getName());
	}
	
}
