// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

// The host's state too: its one world, the players, the commands by label and alias, and what it prints.
public class Server {
	public final World world = new World("world");
	public final Map<String, Player> players = new HashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private String last;
	private int repeats;

	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Runs a plug-in command; false when no plug-in owns the label.
	public boolean runCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) return false;
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	// A line printed several times in a row is printed once, with the count.
	public void print(String line) {
		if (line.equals(last)) {
			repeats++;
			return;
		}
		flush();
		last = line;
		repeats = 1;
	}

	public void flush() {
		if (last != null) System.out.println(last + (repeats > 1 ? " (x" + repeats + ")" : ""));
		last = null;
	}
}
