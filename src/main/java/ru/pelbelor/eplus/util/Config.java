/*
 * Loads Config.yml from the plugin data folder into the shared static configFC, first copying the
 * bundled resource there when the file is absent. configFC stays null until update runs, and
 * readers such as GUIController's icon builders use it directly.
 */
package ru.pelbelor.eplus.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.pelbelor.eplus.EPlus;

public class Config {

	public static File configFile;
	public static FileConfiguration configFC;
	
	// Обновление конфига из файла
	public static void update(){
		
		// Проверка на наличие папки плагина
		if(!EPlus.plugin.getDataFolder().isDirectory())
			EPlus.plugin.getDataFolder().mkdirs();
		
		// Если нет - создаём файл Config.yml
		configFile = new File(EPlus.plugin.getDataFolder() + File.separator + "Config.yml");
		if(!configFile.exists()){
			
			try(InputStream resource = EPlus.plugin.getResource("Config.yml")){
				
				Files.copy(resource, configFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				
			}catch(IOException e){
				
				// A failed copy is only printed; loading below still proceeds, yielding an empty
				// configuration when no file exists.
				e.printStackTrace();
				
			}
			
		}
		
		// Обновляем данные в конфиге
		configFC = YamlConfiguration.loadConfiguration(configFile);

	}
	
}
