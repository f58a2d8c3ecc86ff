// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
		}
	}

	// Each handler whose parameter takes the event gets it; an exception is printed, as a server logs it.
	public void callEvent(Event event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch (InvocationTargetException e) {
				Bukkit.getServer().print("[error] " + e.getCause());
			}
		}
		if (event.isCancelled()) Bukkit.getServer().print("[cancelled] " + event.getClass().getSimpleName());
	}
}
