// Stand-in for the Bukkit server and API (stubs/), so that the plug-in runs here: not the real Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for the Bukkit API: hands every event to each registered handler of its type, in the
 * order they were registered.
 */
public class PluginManager {
	
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Method> handlers = new ArrayList<>();
	
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
			listeners.add(listener);
			handlers.add(method);
		}
	}
	
	/** A handler's exception is printed and the other handlers still run. */
	public void callEvent(Event event) {
		for(int i = 0; i < handlers.size(); i++) {
			if(!handlers.get(i).getParameterTypes()[0].isInstance(event)) continue;
			try {
				handlers.get(i).invoke(listeners.get(i), event);
			} catch(InvocationTargetException e) {
				Bukkit.getServer().printError(e.getCause());
			} catch(IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
	
}
