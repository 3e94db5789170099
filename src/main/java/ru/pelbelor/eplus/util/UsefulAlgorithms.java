package ru.pelbelor.eplus.util;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class UsefulAlgorithms {

	// Вернуть индекс значения строки из List<String>
	public static int indexFromListByString(List<String> blocks, String location){
		
		// Stays -1 when no entry equals location.
		int index = -1;
		
		for(int i = 0; i < blocks.size(); i++){
			
			if(blocks.get(i).equals(location)){
				
				index = i;
				
				break;
				
			}
			
		}
		
		return index;
		
	}
	
	public static int getLastButton(String elevator){
		
		// Entries look like "level, x, y, z"; returns 0 when there are none. A non-numeric first
		// field throws NumberFormatException.
		int index = 0;
		
		FileConfiguration elevators = Elevators.elevatorsFC;
		List<String> callButtons = elevators.getStringList(elevator+".callButtons");
		
		int localIndex;
		
		for(String s : callButtons){
			
			localIndex = Integer.parseInt(s.split(", ")[0]);
			
			if(localIndex > index)
				index = localIndex;
			
		}
		
		return index;
		
	}
	
	// Получение номера кнопки по её местоположению
	public static int getButtonByLocation(String elevator, String loc){
		
		String button = "";
		int level = 0;
		
		FileConfiguration elevators = Elevators.elevatorsFC;
		
		List<String> callButtons = elevators.getStringList(elevator+".callButtons");
		
		// The last entry ending with ", " and loc wins; level stays 0 when none matches.
		for(String s : callButtons)
			if(s.endsWith(", "+loc))
				button = s;
		
		if(button != "")
			level = Integer.parseInt(button.split(",")[0]);
		
		return level;
		
	}
	
	// Преобразование локации в String вида "x, y, z"
	public static String locationToString(Location loc){
		
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		
		// Gives "x, y, z" with ", " separators, e.g. block (10, 64, -3) becomes "10, 64, -3", the
		// form the button entries end with.
		return String.valueOf(x) + ", " + String.valueOf(y) + ", " + String.valueOf(z);
		
	}
	
}
