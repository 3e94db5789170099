/*
 * Supplies tab completions for the plugin command. The first argument is completed from the
 * subcommands the sender has permission for, the second from the powertool actions after
 * "powertool", and the third from elevator setting names after "set". Matching is a case-sensitive
 * prefix test.
 */
package ru.pelbelor.eplus.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandsTabCompleter implements TabCompleter {
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The list is rebuilt on every call, so permission changes show up at the next completion.
		List<String> subcommands = new ArrayList<>();
		// These are offered as the third argument of "set"; for example a partial "lev" matches
		// levelsCount and levelDistance.
		List<String> settings = Arrays.asList("levelsCount", "levelDistance", "floorMaterial", "floorData");
		List<String> modes = Arrays.asList("blocks", "buttons", "toggle", "set");
		
		if(sender.hasPermission("eplus.help")) subcommands.add("help");
		if(sender.hasPermission("eplus.create")) subcommands.add("create");
		if(sender.hasPermission("eplus.remove")) subcommands.add("remove");
		if(sender.hasPermission("eplus.list")) subcommands.add("list");
		if(sender.hasPermission("eplus.set")) subcommands.add("set");
		if(sender.hasPermission("eplus.info")) subcommands.add("info");
		if(sender.hasPermission("eplus.reload")) subcommands.add("reload");
		if(sender.hasPermission("eplus.addbutton")) subcommands.add("addbutton");
		if(sender.hasPermission("eplus.removebutton")) subcommands.add("removebutton");
		if(sender.hasPermission("eplus.listbutton")) subcommands.add("listbutton");
		if(sender.hasPermission("eplus.addblock")) subcommands.add("addblock");
		if(sender.hasPermission("eplus.removeblock")) subcommands.add("removeblock");
		if(sender.hasPermission("eplus.listblock")) subcommands.add("listblock");
		if(sender.hasPermission("eplus.setsign")) subcommands.add("setsign");
		if(sender.hasPermission("eplus.powertool.use")) subcommands.add("powertool");
		
		if(args.length==0) return subcommands;
		if(args.length==1) {
			return subcommands.parallelStream().filter(str -> str.startsWith(args[0])).collect(Collectors.toList());
		}
		// args[0] must equal "powertool" exactly, so an abbreviated first word gets no second-word
		// suggestions.
		if(args.length==2 && args[0].equals("powertool")) {
			return modes.parallelStream().filter(str -> str.startsWith(args[1])).collect(Collectors.toList());
		}
		if(args.length==3 && args[0].equals("set")) {
			return settings.parallelStream().filter(str -> str.startsWith(args[2])).collect(Collectors.toList());
		}
		// Any other argument position returns null, which leaves completion to Bukkit's default
		// behaviour.
		return null;
	}
	
}
