/*
 * Logs a prefixed line to the "Minecraft" logger, only while General.Debug is true in Config.yml.
 */
package ru.pelbelor.eplus.util;

import java.util.logging.Logger;

public class DebugMsg {
	
	public static void Send(String msg){
		
		// Проверка конфига
		if(!Config.configFC.getBoolean("General.Debug")) return;
		
		Logger log = Logger.getLogger("Minecraft");
		log.info("[EPlus Debug] " + msg);
		
	}
	
}
