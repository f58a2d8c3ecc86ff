/*
 * Unit checks of the Utils helpers and DungeonCommand.tryGetColor, called directly without a
 * console process, using the test's own Server, Player and Location classes.
 */
package me.nornetia.fantasydungeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on.
 */
class RulesTest {

	@Test
	void topFromMapGivesUpToThatManyPlayersMostHitsFirst() {
		Server server = new Server();
		Map<Player, Integer> hits = new HashMap<>();
		Player a = new Player("A", new Location(server.world, 0, 64, 0), false), b = new Player("B", new Location(server.world, 0, 64, 0), false), c = new Player("C", new Location(server.world, 0, 64, 0), false);
		hits.put(a, 5);
		hits.put(b, 9);
		hits.put(c, 2);
		// With hits of 5, 9 and 2 and a limit of 2, the result is B then A. A limit above the
		// count returns all three, still with the most hits first.
		assertEquals(Arrays.asList(b, a), Utils.getTopFromMap(hits, 2));
		assertEquals(Arrays.asList(b, a, c), Utils.getTopFromMap(hits, 5));
	}

	@Test
	void sisterColorSwapsLightAndDarkAndGivesWhiteForTheRest() {
		assertEquals("2", Utils.getSisterColor("a"));
		assertEquals("c", Utils.getSisterColor("4"));
		assertEquals("b", Utils.getSisterColor("9"));
		assertEquals("f", Utils.getSisterColor("0"));
		for(ChatColor color : ChatColor.values()) {
			// The ChatColor overload must agree with the character form for every constant,
			// formats included.
			assertEquals(Utils.getSisterColor(color.getChar() + ""), Utils.getSisterColor(color), color.name());
		}
	}

	@Test
	void aLocationStringKeepsTheBlockAndTheWorld() {
		Server server = new Server();
		Bukkit.setServer(server);
		Location chest = new Location(server.world, 10, 64, -3);
		assertEquals("10 64 -3 world", Utils.locationToString(chest));
		// Offsets inside the block are dropped: 10.5 64.2 -2.1 floors back to 10 64 -3.
		assertEquals(chest, Utils.stringToLocation(Utils.locationToString(chest.clone().add(0.5, 0.2, 0.9))));
		// An unknown world name still gives a location, but with a null world.
		assertNull(Utils.stringToLocation("10 64 -3 nether").getWorld());
	}

	@Test
	void tryGetColorTakesColourNamesOnly() {
		DungeonCommand command = new DungeonCommand(null);
		assertEquals(ChatColor.DARK_AQUA, command.tryGetColor("DARK_AQUA"));
		// Formats such as BOLD and RESET give null just like the unknown PINK, so only colours are
		// accepted.
		assertNull(command.tryGetColor("BOLD"));
		assertNull(command.tryGetColor("RESET"));
		assertNull(command.tryGetColor("PINK"));
	}
}
