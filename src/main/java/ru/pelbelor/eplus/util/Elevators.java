package ru.pelbelor.eplus.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.pelbelor.eplus.EPlus;

/**
 * Holds Elevators.yml; every update re-reads it from disk, replacing elevatorsFC.
 */
public class Elevators {

	public static File elevatorsFile;
	public static FileConfiguration elevatorsFC;
	
	// Обновление конфига из файла
	public static void update(){
		
		// Проверка на наличие папки плагина
		if(!EPlus.plugin.getDataFolder().isDirectory())
			EPlus.plugin.getDataFolder().mkdirs();
		
		// Если нет - создаём файл Elevators.yml
		elevatorsFile = new File(EPlus.plugin.getDataFolder() + File.separator + "Elevators.yml");
		if(!elevatorsFile.exists()){
			
			// Создание пустого файла
			try{
				
				// The new file is empty, so loading it gives an empty configuration.
				elevatorsFile.createNewFile();
				
			}catch(IOException e){
				
				e.printStackTrace();
				
			}
			
		}
		
		// Заполнение пустого файла
		elevatorsFC = YamlConfiguration.loadConfiguration(elevatorsFile);
		try{
			
			// The parsed data is written back and then loaded again, so elevatorsFC reflects the
			// file as saved.
			elevatorsFC.save(elevatorsFile);
			
		}catch(IOException e){
			
			e.printStackTrace();
			
		}
		
		// Обновляем данные в конфиге
		elevatorsFC = YamlConfiguration.loadConfiguration(elevatorsFile);

	}
	
}
