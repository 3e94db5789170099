package ru.pelbelor.eplus.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Suggests only the subcommands the sender has permission for.
 */
public class CommandsTabCompleter implements TabCompleter {
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The order of the adds below sets the order of the suggestions.
		List<String> perms = new ArrayList<>();
		List<String> settings = Arrays.asList("levelsCount", "levelDistance", "floorMaterial", "floorData");
		List<String> modes = Arrays.asList("blocks", "buttons", "toggle", "set");
		
		if(sender.hasPermission("eplus.help")) perms.add("help");
		if(sender.hasPermission("eplus.create")) perms.add("create");
		if(sender.hasPermission("eplus.remove")) perms.add("remove");
		if(sender.hasPermission("eplus.list")) perms.add("list");
		if(sender.hasPermission("eplus.set")) perms.add("set");
		if(sender.hasPermission("eplus.info")) perms.add("info");
		if(sender.hasPermission("eplus.reload")) perms.add("reload");
		if(sender.hasPermission("eplus.addbutton")) perms.add("addbutton");
		if(sender.hasPermission("eplus.removebutton")) perms.add("removebutton");
		if(sender.hasPermission("eplus.listbutton")) perms.add("listbutton");
		if(sender.hasPermission("eplus.addblock")) perms.add("addblock");
		if(sender.hasPermission("eplus.removeblock")) perms.add("removeblock");
		if(sender.hasPermission("eplus.listblock")) perms.add("listblock");
		if(sender.hasPermission("eplus.setsign")) perms.add("setsign");
		// The permission is "eplus.powertool.use", but the suggested word is "powertool".
		if(sender.hasPermission("eplus.powertool.use")) perms.add("powertool");
		
		if(args.length==0) return perms;
		if(args.length==1) {
			// Prefix matching is case-sensitive. collect keeps the list order even on a parallel
			// stream.
			List<String> commands = perms.parallelStream().filter(str -> str.startsWith(args[0])).collect(Collectors.toList());
			return commands;
		}
		// These modes match the ones dispatched in CommandsPowertool.getMode.
		if(args.length==2 && args[0].equals("powertool")) {
			List<String> arguments = modes.parallelStream().filter(str -> str.startsWith(args[1])).collect(Collectors.toList());
			return arguments;
		}
		// The third word after "set" completes to the names of elevator settings.
		if(args.length==3 && args[0].equals("set")) {
			List<String> arguments = settings.parallelStream().filter(str -> str.startsWith(args[2])).collect(Collectors.toList());
			return arguments;
		}
		// Returning null lets Bukkit fall back to its default completion.
		return null;
	}
	
}
