// Stand-in for the server host, not a server: loads the plug-in from plugin.yml and plays one console action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private static final Server server = new Server();
	private static final PluginManager events = server.getPluginManager();

	// The first argument is the server folder, else the working directory.
	public static void main(String[] args) throws Exception {
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(args.length > 0 ? args[0] : ".", "plugins/" + description.get("name")));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((label, properties) -> {
			PluginCommand command = new PluginCommand();
			server.commands.put(label, command);
			for (Object alias : (List<?>) properties.getOrDefault("aliases", new ArrayList<>())) server.commands.put((String) alias, command);
		});
		plugin.onEnable();
		server.print("[server] " + description.get("name") + " enabled");
		server.flush();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); server.flush()) {
			if (line.trim().isEmpty()) continue;
			try {
				act(line.trim().split("\\s+"));
			} catch (Exception e) {
				server.print("[error] " + e);
			}
		}
		plugin.onDisable();
		server.flush();
	}

	private static void act(String[] words) throws Exception {
		if (words[0].equals("join")) {
			// No join event is fired here, though a server fires one for each joining player.
			server.players.put(words[1], new Player(words[1], at(words, 2), words.length > 5 && words[5].equals("op")));
		} else if (words[0].equals("tick")) {
			// A real server ticks 20 times a second; the plug-in's own timers count in milliseconds.
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
				BukkitRunnable.tick();
				Thread.sleep(50);
			}
		} else if (words[0].equals("entities")) {
			for (Entity e : new ArrayList<>(server.world.entities)) {
				String health = e instanceof LivingEntity ? " " + ((LivingEntity) e).getHealth() : "";
				String name = e.getCustomName() == null ? "" : " " + e.getCustomName();
				server.print("#" + e.getEntityId() + " " + e.getType() + name + health + " at " + e.getLocation());
			}
		} else if (words[0].equals("target")) {
			Entity mob = entity(words[1]);
			LivingEntity target = (LivingEntity) entity(words[2]);
			EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(mob, target);
			events.callEvent(event);
			if (!event.isCancelled() && mob instanceof Zombie) ((Zombie) mob).setTarget(target);
		} else if (words[0].equals("console") && words[1].startsWith("/")) {
			command(Bukkit.getConsoleSender(), words);
		} else if (server.players.containsKey(words[0])) {
			act(server.players.get(words[0]), words);
		} else {
			throw new IllegalArgumentException("no such action or player: " + words[0]);
		}
	}

	private static void act(Player player, String[] words) throws Exception {
		if (words[1].startsWith("/")) {
			command(player, words);
			return;
		}
		if (player.open == null && Arrays.asList("put", "click", "close").contains(words[1])) throw new IllegalStateException(player.getName() + " has no inventory open");
		switch (words[1]) {
			case "look":
				player.target = at(words, 2);
				break;
			case "break":
				// Only the event is fired; no block is broken or dropped, whether or not it is
				// cancelled.
				events.callEvent(new BlockBreakEvent(new Block(at(words, 2)), player));
				break;
			case "rightclick":
				events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(at(words, 2))));
				break;
			case "put":
				player.open.addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
				break;
			case "click":
				InventoryClickEvent click = new InventoryClickEvent(player.open);
				events.callEvent(click);
				ItemStack[] slots = player.open.getContents();
				int slot = Integer.parseInt(words[2]);
				if (!click.isCancelled() && slots[slot] != null) {
					player.getInventory().addItem(slots[slot]);
					slots[slot] = null;
				}
				break;
			case "close":
				events.callEvent(new InventoryCloseEvent(player.open));
				player.open = null;
				break;
			case "hit":
				// The event carries no damager or damage amount, and the entity loses no health,
				// unlike a hit on a server.
				events.callEvent(new EntityDamageByEntityEvent(entity(words[2])));
				break;
			case "kill":
				Entity entity = entity(words[2]);
				if (!(entity instanceof LivingEntity)) {
					entity.remove();
					break;
				}
				((LivingEntity) entity).kill(player);
				events.callEvent(new EntityDeathEvent((LivingEntity) entity));
				break;
			case "inventory":
				server.print("[" + player.getName() + "'s " + player.getInventory() + "]");
				break;
			default:
				throw new IllegalArgumentException("no such action: " + words[1]);
		}
	}

	// The sender types "/<label> [args...]", the words after its own name.
	private static void command(CommandSender sender, String[] words) {
		String command = String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1);
		if (!server.runCommand(sender, command)) sender.sendMessage("Unknown command.");
	}

	private static Location at(String[] words, int from) {
		return new Location(server.world, Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private static Entity entity(String id) {
		return server.world.entities.stream().filter(e -> e.getEntityId() == Integer.parseInt(id.replace("#", ""))).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no live entity #" + id));
	}
}
