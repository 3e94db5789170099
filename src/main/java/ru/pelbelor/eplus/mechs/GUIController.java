package ru.pelbelor.eplus.mechs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.pelbelor.eplus.util.Config;
import ru.pelbelor.eplus.util.DebugMsg;
import ru.pelbelor.eplus.util.Elevators;

/**
 * Listener for the floor-picker window; both maps are keyed by Player and their entries are
 * removed only when the window stored for that player closes.
 */
public class GUIController implements Listener {

	// HashMap для хранения используемых GUI
	private static Map<Player, Inventory> inventoryByPlayer = new HashMap<>();
	// HashMap для хранения кабин лифтов, для которых открываем ГУИ
	private static Map<Player, String> elevatorByPlayer = new HashMap<>();
	// Иконка текущего этажа
	private static ItemStack currentIcon = createCurrentIcon();
	// Иконка всех остальных этажей
	private static ItemStack otherIcon = createOtherIcon();
	
	// Создание GUI этажей
	private static void createGUI(Player player, String elevatorName){
		
		// Elevators.yml is re-read on every open so the floor counts match the current file.
		Elevators.update();
		FileConfiguration elevators = Elevators.elevatorsFC;
		
		FileConfiguration config = Config.configFC;
		
		long startTime = System.currentTimeMillis();
		
		String otherName = config.getString("GUI.Other.Name").replace("&", "§");
		String GUIName = "Not found GUI-name in Config.yml! Reset config!";
		
		if(config.isSet("GUI.Name")){
			GUIName = config.getString("GUI.Name").replace("&", "§").replace("%name%", elevatorName);
		}
		
		// 6*9 = 54 slots. Floors are added in order 1..levelsCount, so slot index + 1 equals the
		// floor number, which onInventoryClick relies on.
		Inventory floorsGUI = Bukkit.createInventory(player, 6*9, GUIName);
		
		// A missing key reads as 0; with currentLevel 0 the first loop adds nothing.
		int currentLevel = elevators.getInt(elevatorName+".currentLevel");
		int levelsCount = elevators.getInt(elevatorName+".levelsCount");
		
		// Добавление всех предыдущих этажей
		for(int level = 1; level < currentLevel; level++){
			
			// The stack size shows the floor number, e.g. floor 3 appears as 3 items.
			otherIcon.setAmount(level);
			
			ItemMeta meta = otherIcon.getItemMeta();
			
			meta.setDisplayName(otherName.replace("%level%", String.valueOf(level)));
			
			otherIcon.setItemMeta(meta);
			
			floorsGUI.addItem(otherIcon);
		
		}
		
		// Добавление текущего этажа
		ItemMeta meta = currentIcon.getItemMeta();
		
		currentIcon.setAmount(currentLevel);
		meta.setDisplayName(config.getString("GUI.Current.Name").replace("&", "§").replace("%level%", String.valueOf(currentLevel)));
		
		currentIcon.setItemMeta(meta);
		
		floorsGUI.addItem(currentIcon);
		
		// Добавление всех остальных этажей
		for(int level = currentLevel+1; level <= levelsCount; level++){
			
			otherIcon.setAmount(level);
			
			meta = otherIcon.getItemMeta();
			
			meta.setDisplayName(otherName.replace("%level%", String.valueOf(level)));
			
			otherIcon.setItemMeta(meta);
			
			floorsGUI.addItem(otherIcon);
		
		}
		
		DebugMsg.Send("Creation GUI of floors completed for " + String.valueOf(System.currentTimeMillis() - startTime) + " ms.");
		
		// Replaces any window stored earlier, so openGUI shows this one.
		inventoryByPlayer.put(player, floorsGUI);
		
	}
	
	// Открытие определённого игроку GUI
	public static void openGUI(Player player, String elevatorName){
		
		// Kept until the close handler removes it or the player opens another elevator's window.
		elevatorByPlayer.put(player, elevatorName);
		
		createGUI(player, elevatorName);
		
		player.openInventory(inventoryByPlayer.get(player));
		
	}
	
	// Создание иконки текущего этажа
	private static ItemStack createCurrentIcon(){
		
		FileConfiguration config = Config.configFC;
		
		// Параметры итема
		int currentID = config.getInt("GUI.Current.Material");
		// Cast to byte. A nonzero value rebuilds the stack with that data and amount 0, and the
		// meta read from the first stack is applied to it at the end.
		byte data = (byte) config.getInt("GUI.Current.Data");
		
		ItemStack icon = new ItemStack(Material.getMaterial(currentID));
		
		ItemMeta currentMeta = icon.getItemMeta();
		
		if(data != 0)
			icon = new ItemStack(Material.getMaterial(currentID), 0, (short) 0, data);
		
		if(config.getBoolean("GUI.Current.Enchanted")){
			
			// The enchant only gives the glint; HIDE_ENCHANTS hides its line, and true allows the
			// level regardless of restrictions.
			currentMeta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
			
			// Скрытие зачарования на итеме
			currentMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		
		}
		
		List<String> lore = config.getStringList("GUI.Current.Lore");
		List<String> coloredLore = new ArrayList<>();
		
		lore.forEach(loreLine -> {
			coloredLore.add(loreLine.replace("&", "§"));
		});
		
		// An empty lore list in the config leaves the item's default lore.
		if(!lore.isEmpty())
			currentMeta.setLore(coloredLore);
		
		icon.setItemMeta(currentMeta);
		
		return icon;
		
	}
	
	// Создание иконки всех остальных этажей
	private static ItemStack createOtherIcon(){
		
		FileConfiguration config = Config.configFC;
		
		// Параметры итема
		int otherID = config.getInt("GUI.Other.Material");
		byte data = (byte) config.getInt("GUI.Other.Data");
		
		ItemStack icon = new ItemStack(Material.getMaterial(otherID));
		
		ItemMeta otherMeta = icon.getItemMeta();
		
		if(data != 0)
			icon = new ItemStack(Material.getMaterial(otherID), 0, (short) 0, data);
		
		if(config.getBoolean("GUI.Other.Enchanted")){
			
			otherMeta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
			
			// Скрытие зачарования на итеме
			otherMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		
		}
		
		List<String> lore = config.getStringList("GUI.Other.Lore");
		List<String> coloredLore = new ArrayList<>();
		
		lore.forEach(loreLine -> {
			coloredLore.add(loreLine.replace("&", "§"));
		});
		
		if(!lore.isEmpty())
			otherMeta.setLore(coloredLore);
		
		icon.setItemMeta(otherMeta);
		
		return icon;
		
	}
	
	// Закрытие ГУИ и очистка данных игрока
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e){
		
		if(!elevatorByPlayer.containsKey(e.getPlayer()))
			return;
		
		// Cleanup happens only if the window is the one createGUI stored, so closing any other
		// window keeps the entries.
		if(!e.getInventory().equals(inventoryByPlayer.get(e.getPlayer())))
			return;
		
		if(inventoryByPlayer.containsKey(e.getPlayer()))
			inventoryByPlayer.remove(e.getPlayer());
		
		if(elevatorByPlayer.containsKey(e.getPlayer()))
			elevatorByPlayer.remove(e.getPlayer());
		
	}
	
	// Обработка клика в GUI
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		
		// Clicks outside any window have no clicked inventory.
		if(e.getClickedInventory() == null) return;
		
		if(e.getCurrentItem() == null) return;
		
		// Проверка на то, что игрок кликнул в инвентарь игрока, а не в GUI
		if(e.getClickedInventory().equals(e.getWhoClicked().getInventory()))
			return;
		
		// Проверка на то, что игрок кликнул в ГУИ
		if(!e.getClickedInventory().equals(inventoryByPlayer.get(e.getWhoClicked())))
			return;
		
		// Cancelled before anything else so the icon cannot be taken.
		e.setCancelled(true);
		
		Player player = (Player) e.getWhoClicked();
		
		// Clicking the current-floor icon only closes the window; other slots map to floor slot +
		// 1, e.g. slot 0 is floor 1.
		if((e.getCurrentItem() != null) && (e.getSlot() + 1 != Elevators.elevatorsFC.getInt(elevatorByPlayer.get(player)+".currentLevel")))
			ElevatorMechanism.prepareMove(elevatorByPlayer.get(player), e.getSlot() + 1, player, true);

		// Closing fires onInventoryClose, which clears this player's entries.
		player.closeInventory();
		
	}
	
}
