package ru.pelbelor.eplus.handlers;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import ru.pelbelor.eplus.commands.CommandsBlocks;
import ru.pelbelor.eplus.commands.CommandsCallButtons;
import ru.pelbelor.eplus.commands.CommandsPowertool;
import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.Messages;
import ru.pelbelor.eplus.util.UsefulAlgorithms;

/**
 * Runs power-tool modes when a player clicks a block with the configured tool item.
 */
public class PowertoolHandler implements Listener {
	
	@EventHandler
	public void onUsePowerTool(PlayerInteractEvent event) {
		
		// check hand
		if(event.getHand()!=EquipmentSlot.HAND) return;
		
		// check iteminhand
		if(event.getItem()==null) return;
		
		Player player = event.getPlayer();
		ItemStack itemInHand = event.getItem();
		FileConfiguration config = Config.configFC;
		
		// check: iteminhand is PowerTool?
		
		int inhandID = itemInHand.getTypeId();
		byte inhandData = itemInHand.getData().getData();
		
		int neededID = config.getInt("General.PowerTool.Material");
		byte neededData = (byte) config.getInt("General.PowerTool.Data");
		
		// Both the id and the data byte must match. Any other item leaves the event untouched.
		if(inhandID==neededID && inhandData==neededData) {
			
			// check: powertool is enabled in settings?
			if(!config.getBoolean("General.PowerTool.Enable")) {
				player.sendMessage(Messages.getMsg("IsDisabled"));
				event.setCancelled(true);
				return;
			}
			
			// check user permission
			if(!player.hasPermission("eplus.powertool.use")) {
				player.sendMessage(Messages.getMsg("PowerToolWithoutPerm"));
				event.setCancelled(true);
				return;
			}
			
			// check: is user enabled tool?
			if(!CommandsPowertool.ptcache.containsKey(player) || CommandsPowertool.ptcache.isEmpty()) {
				player.sendMessage(Messages.getMsg("PowerToolNotEnabled"));
				event.setCancelled(true);
				return;
			}
			
			// is user enabled usage?
			if(CommandsPowertool.ptcache.get(player).startsWith("off, ")) {
				player.sendMessage(Messages.getMsg("PowerToolNotEnabled"));
				event.setCancelled(true);
				return;
			}
			
			// check: is elevator for usage is setted?
			if(!CommandsPowertool.setcache.containsKey(player)) {
				player.sendMessage(Messages.getMsg("UsageWithoutElevator").replace("%name_arg%", Messages.getMsg("ArgName")));
				event.setCancelled(true);
				return;
			}
			
			// preparing data for executor
			String elevator = CommandsPowertool.setcache.get(player);
			Action action = event.getAction();
			String value = CommandsPowertool.ptcache.get(player);
			Block block = event.getClickedBlock();
			String mousebutton = "ALWAYS";
			
			ConfigurationSection modesSection = config.getConfigurationSection("General.PowerTool.Modes");
			List<String> modes = modesSection.getKeys(false).stream().collect(Collectors.toList());
			
			// The event is cancelled before dispatch, so the block gets no normal use even when no
			// mode matches or the click hits air.
			event.setCancelled(true);
			
			// Every enabled mode whose Action equals this click runs, so one click can run several
			// modes.
			if(action==Action.LEFT_CLICK_BLOCK) {
				mousebutton = "LEFT_CLICK";
				for(String mode : modes) {
					String modeAction = config.getString("General.PowerTool.Modes."+mode+".Action");
					boolean modeEnabled = config.getBoolean("General.PowerTool.Modes."+mode+".Enable");
					// ignoring mode if hisn't execute on that action
					if(!modeAction.equals(mousebutton) || !modeEnabled) continue;
					executor(player, value, mode, elevator, block);
				}
			} else if(action==Action.RIGHT_CLICK_BLOCK) {
				mousebutton = "RIGHT_CLICK";
				for(String mode : modes) {
					String modeAction = config.getString("General.PowerTool.Modes."+mode+".Action");
					boolean modeEnabled = config.getBoolean("General.PowerTool.Modes."+mode+".Enable");
					// ignoring mode if hisn't execute on that action
					if(modeAction.equals(mousebutton) && modeEnabled) executor(player, value, mode, elevator, block);
				}
			}
			
		}
		
	}
	
	/**
	 * The mode suffix of value picks blocks or buttons, and only the modes of that kind run. The
	 * Add/Remove prefix of the mode name picks the command.
	 */
	private void executor(Player player, String value, String mode, String elevator, Block block) {
		
		// check: is mode for blocks?
		if(value.endsWith("blocks") && mode.endsWith("Block")) {
			// check: is add-block mode?
			if(mode.startsWith("Add")) {
				// args copy the command line: args[0] is the subcommand and args[1] is the
				// elevator name.
				String[] args = {"addblock", elevator};
				CommandsBlocks.add(player, args);
				return;
			}
			// check: is remove-block mode?
			if(mode.startsWith("Remove")) {
				String[] args = {"removeblock", elevator};
				CommandsBlocks.remove(player, args);
				return;
			}
		}
		
		// check: is mode for buttons?
		if(value.endsWith("buttons") && mode.endsWith("Button")) {
			
			// only call buttons are handled
			if(block.getTypeId()!=Config.configFC.getInt("General.CallButton")) return;
			
			// check: is add-button mode?
			if(mode.startsWith("Add")) {
				String[] args = {"addbutton", elevator};
				CommandsCallButtons.add(player, args);
				return;
			}
			// check: is remove-button mode?
			if(mode.startsWith("Remove")) {
				String loc = UsefulAlgorithms.locationToString(block.getLocation());
				// The level comes from the clicked button's location and is passed as the third
				// argument, as on the command line.
				int level = UsefulAlgorithms.getButtonByLocation(elevator, loc);
				String[] args = {"removebutton", elevator, String.valueOf(level)};
				CommandsCallButtons.remove(player, args);
				return;
			}
		}
		
	}
	
}
