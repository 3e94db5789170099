/*
 * Loads Messages.yml the same way Config loads its file, copying the bundled resource when absent,
 * and hands out color-coded message strings by path.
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

public class Messages {
	
	public static File messagesFile;
	public static FileConfiguration messagesFC;
	
	public static void update(){
		
		if(!EPlus.plugin.getDataFolder().isDirectory())
			EPlus.plugin.getDataFolder().mkdirs();
		
		// Если нет - создаём файл Messages.yml
		messagesFile = new File(EPlus.plugin.getDataFolder() + File.separator + "Messages.yml");
		if(!messagesFile.exists()){
			
			// Копирование файла из ресурсов плагина
			try(InputStream resource = EPlus.plugin.getResource("Messages.yml")){
				
				Files.copy(resource, messagesFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				
			}catch(IOException e){
				
				e.printStackTrace();
				
			}
			
		}
		
		// Обновляем данные в файле
		messagesFC = YamlConfiguration.loadConfiguration(messagesFile);
		
	}
	
	public static String getMsg(String section){
		
		// Rereads the file on every lookup, so edits apply without a restart, but each call hits
		// the disk.
		update();
		
		String msg = messagesFC.getString(section);

		// A missing path logs two lines and falls back to a fixed text, so callers never get null.
		if(msg == null){
			
			EPlus.plugin.getLogger().warning("Sorry, but plugin can't found section of messages with name: "+section);
			EPlus.plugin.getLogger().info("Check you Messages.yml file for this section and fix this problem!");
			
			msg = "Sorry, but message for this action cannot be found!";
			
		}
		
		// Turns every & into the § color-code marker, e.g. "&aDone" becomes "§aDone".
		return msg.replace("&", "§");
	
	}
	
}
