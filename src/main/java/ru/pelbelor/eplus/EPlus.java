/*
 * Starts the plugin and routes the /eplus command. onEnable stores the instance in the static
 * plugin field first, then reads Config, Messages and Elevators in that order, and registers four
 * listeners and the tab completer. onCommand refuses a name outside subcommands, then a sender
 * without the matching permission, and only after both checks hands the arguments to a command
 * class. It answers true in every case.
 */
package ru.pelbelor.eplus;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.pelbelor.eplus.commands.CommandsBlocks;
import ru.pelbelor.eplus.commands.CommandsCallButtons;
import ru.pelbelor.eplus.commands.CommandsElevators;
import ru.pelbelor.eplus.commands.CommandsPowertool;
import ru.pelbelor.eplus.commands.CommandsTabCompleter;
import ru.pelbelor.eplus.handlers.ButtonHandler;
import ru.pelbelor.eplus.handlers.PowertoolHandler;
import ru.pelbelor.eplus.handlers.SignHandler;
import ru.pelbelor.eplus.mechs.GUIController;
import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.Elevators;
import ru.pelbelor.eplus.util.Messages;

/**
 * The plugin itself: loads its files, registers the listeners and dispatches /eplus.
 */
public class EPlus extends JavaPlugin {
	
	/**
	 * Holds this instance from the first line of onEnable onward, and is null before the plugin is
	 * enabled.
	 */
	public static EPlus plugin;
	
	// Each subcommand needs the permission eplus.<subcommand>, powertool needs eplus.powertool.use
	private static List<String> subcommands = Arrays.asList("help", "create", "remove", "list", "set", "info", "reload",
			"addbutton", "removebutton", "listbutton", "addblock", "removeblock", "listblock", "setsign", "powertool");
	
	@Override
	public void onEnable() {
		// Assigned before the update calls and listener constructors below, so the field is
		// already set while they run.
		plugin = this;
		// Config first: GUIController builds its icons from Config.yml when it loads
		Config.update();
		Messages.update();
		Elevators.update();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new SignHandler(), this);
		pm.registerEvents(new ButtonHandler(), this);
		pm.registerEvents(new PowertoolHandler(), this);
		pm.registerEvents(new GUIController(), this);
		// getCommand gives null when plugin.yml declares no eplus command, and this line would
		// then throw NullPointerException.
		getCommand("eplus").setTabCompleter(new CommandsTabCompleter());
	}
	
	/**
	 * Command <b>eplus</b>: a bare /eplus shows the help.
	 * 
	 * @param sender - the executer of command
	 * @param args - command arguments, args[0] is the subcommand
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The name is matched exactly as typed, so "/eplus Help" is not found in subcommands and
		// gets InvalidSyntax.
		String sub = args.length == 0 ? "help" : args[0];
		// Unknown names are refused before the permission test, so a sender who holds no eplus
		// permission still sees InvalidSyntax rather than NotAllowed.
		if(!subcommands.contains(sub)) { sender.sendMessage(Messages.getMsg("InvalidSyntax")); return true; }
		if(!sender.hasPermission(sub.equals("powertool") ? "eplus.powertool.use" : "eplus."+sub))
		{ sender.sendMessage(Messages.getMsg("NotAllowed")); return true; }
		// Each name in subcommands has a case below, so no default is needed. A name added to the
		// list without a case would pass both checks and do nothing.
		switch(sub) {
			case "help": sender.sendMessage(Messages.getMsg("Help")); break;
			case "create": CommandsElevators.create(sender, args); break;
			case "remove": CommandsElevators.remove(sender, args); break;
			case "list": CommandsElevators.list(sender, args); break;
			case "set": CommandsElevators.set(sender, args); break;
			case "info": CommandsElevators.info(sender, args); break;
			case "setsign": CommandsElevators.setsign(sender, args); break;
			case "reload": CommandsElevators.reload(sender); break;
			case "addbutton": CommandsCallButtons.add(sender, args); break;
			case "removebutton": CommandsCallButtons.remove(sender, args); break;
			case "listbutton": CommandsCallButtons.list(sender, args); break;
			case "addblock": CommandsBlocks.add(sender, args); break;
			case "removeblock": CommandsBlocks.remove(sender, args); break;
			case "listblock": CommandsBlocks.list(sender, args); break;
			case "powertool":
				// The cast is reached only for a Player. The console passes the permission test
				// but gets OnlyForPlayers here.
				if(sender instanceof Player) CommandsPowertool.getMode((Player) sender, args);
				else sender.sendMessage(Messages.getMsg("OnlyForPlayers"));
		}
		// Returning true even after an error keeps Bukkit from also printing the usage text from
		// plugin.yml.
		return true;
	}
	
}
