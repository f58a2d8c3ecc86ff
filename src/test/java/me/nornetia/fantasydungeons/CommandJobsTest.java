/*
 * Checks each /stronghold subcommand end to end by playing console lines through Session and
 * searching the printed text for the exact colour-coded messages. Every test gets a fresh
 * temporary server folder, and tests that open a second Session on the same folder check what
 * survives a restart. Session.FIRE's four lines join the op, aim at 10 64 10, create the red Fire
 * dungeon and set its chest there. Tests send those lines whole, or one by one to stop between
 * steps.
 */
package me.nornetia.fantasydungeons;

import static me.nornetia.fantasydungeons.Session.FIRE;
import static me.nornetia.fantasydungeons.Session.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The admin's /stronghold subcommands, typed into the console.
 */
class CommandJobsTest {

	/**
	 * JUnit gives each test its own empty folder, so saved state carries over only between
	 * Sessions inside one test.
	 */
	@TempDir
	Path server;

	@Test
	void dungeonsChestsBossesAndRewardsAreBackAfterARestart() throws Exception {
		// The first session only builds state: a boss named Golem and two reward stacks. The
		// second, on the same folder, reads it back through /dungeon, so that label must reach the
		// same command.
		try(Session session = new Session(server)) {
			session.send(FIRE);
			session.send("ExampleAdmin /stronghold bosses Fire Golem", "ExampleAdmin /stronghold rewards", "ExampleAdmin put DIAMOND 2", "ExampleAdmin put EMERALD", "ExampleAdmin close");
		}
		try(Session session = new Session(server)) {
			String out = session.send("join ExampleAdmin 10 64 12 op", "ExampleAdmin /dungeon list", "ExampleAdmin /dungeon bosses Fire", "ExampleAdmin /dungeon rewards");
			assertTrue(out.contains("[to ExampleAdmin] §c§lFire Dungeon §7(x10, z10)"), out);
			assertTrue(out.contains("Bosses of the §c§lFire Dungeon§7: §bGolem\n"), out);
			assertTrue(out.contains("Select Rewards (54): DIAMOND x2, EMERALD x1\n"), out);
		}
	}

	@Test
	void onlyOpsMayUseItAndOpsGetHelpForNoOrAnUnknownSubcommand() throws Exception {
		try(Session session = new Session(server)) {
			// The non-op is refused before any help is printed, while the op gets the help header
			// twice: once for no subcommand and once for the unknown 'fly'.
			String out = session.send("join Bob 0 64 0", "Bob /stronghold list", "join Admin 0 64 0 op", "Admin /stronghold", "Admin /stronghold fly");
			assertTrue(out.contains("[to Bob] §c§l(!)§c You don't have permission to use this command!"), out);
			assertFalse(out.contains("[to Bob] §a§lFANTASY"), out);
			assertEquals(2, count(out, "[to Admin] §a§lFANTASY STRONGHOLDS §7-§a Command Help"), out);
		}
	}

	@Test
	void createRefusesATakenNameAColourItDoesNotKnowAndMissingArguments() throws Exception {
		try(Session session = new Session(server)) {
			assertTrue(session.send(FIRE).contains("created the §cFire Dungeon§7."));
			// The name check ignores case, so 'fire' clashes with Fire. 'bold' is a ChatColor but
			// not a colour, so it is refused just like 'pink', and the colour list printed for
			// each refusal ends at white with no formats in it. A create without a colour prints
			// the usage line.
			String out = session.send("ExampleAdmin /stronghold create fire blue", "ExampleAdmin /stronghold create Ice pink", "ExampleAdmin /stronghold create Ice bold", "ExampleAdmin /stronghold create Ice");
			assertTrue(out.contains("A dungeon with that name already exists!"), out);
			assertTrue(out.contains("Invalid color 'pink'") && out.contains("Invalid color 'bold'"), out);
			assertEquals(2, count(out, "You can use the following colors: §0black§7, §1dark_blue§7, "), out);
			assertFalse(out.contains("§lbold") || out.contains("white§7, "), out);
			assertTrue(out.contains("/dungeon create <name> <color>"), out);
		}
	}

	@Test
	void aDeletedDungeonStaysGoneAfterARestart() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
		}
		try(Session session = new Session(server)) {
			// FIRE[0] only joins the op, because Fire and its chest came back from the restart.
			// The console may delete, and a second delete finds nothing.
			String out = session.send(FIRE[0], "ExampleAdmin /stronghold start Fire", "console /stronghold delete Fire", "ExampleAdmin /stronghold delete Fire");
			assertTrue(out.contains("[to CONSOLE] §a§l(!) You have deleted the §c§lFire Dungeon\n") && out.contains("There is no dungeon with that name."), out);
			// The deleted dungeon's reminder stops instead of failing on the cleared chest.
			out = session.send("tick 460");
			assertFalse(out.contains("[error]") || out.contains("currently active"), out);
		}
		try(Session session = new Session(server)) {
			// A third session shows that the delete was saved.
			assertTrue(session.send("join ExampleAdmin 0 64 0 op", "ExampleAdmin /stronghold list").contains("There are no dungeons to show."));
		}
	}

	@Test
	void listShowsEachDungeonWithItsChestPositionIfItHasOne() throws Exception {
		try(Session session = new Session(server)) {
			// Before create the list is empty. Afterwards Fire shows its chest's x and z, while
			// Ice, which has no chest, shows its name alone.
			assertTrue(session.send(FIRE[0], "ExampleAdmin /stronghold list").contains("There are no dungeons to show."));
			String out = session.send(FIRE[1], FIRE[2], FIRE[3], "ExampleAdmin /stronghold create Ice aqua", "ExampleAdmin /stronghold list");
			assertTrue(out.contains("[to ExampleAdmin] §c§lFire Dungeon §7(x10, z10)\n") && out.contains("[to ExampleAdmin] §b§lIce Dungeon\n"), out);
			// The console may list, but setchest needs a player.
			out = session.send("console /stronghold list", "console /stronghold setchest Ice");
			assertTrue(out.contains("[to CONSOLE] §b§lIce Dungeon\n") && out.contains("[to CONSOLE] §c§l(!)§c Only players can use this command!"), out);
		}
	}

	@Test
	void setchestTakesTheBlockLookedAtAndHighlightsItForTenSeconds() throws Exception {
		try(Session session = new Session(server)) {
			assertTrue(session.send(FIRE).contains("You have set the §bChest§7 for the §cFire Dungeon§7."));
			// Dust appears at the block above the chest within the first 210 ticks and none
			// appears in the next 10, which brackets the 200-tick (ten-second) highlight.
			assertTrue(session.send("tick 210").contains("[particles] COLOURED_DUST at 10 65 10"));
			assertFalse(session.send("tick 10").contains("[particles]"));
		}
	}

	@Test
	void startAnnouncesTheChestAndRemindsEvery460TicksWhileActive() throws Exception {
		try(Session session = new Session(server)) {
			// The refusals come in order: before create there is no dungeon, and after create but
			// before setchest there is no chest.
			String out = session.send(FIRE[0], "ExampleAdmin /stronghold start Fire", FIRE[2], "ExampleAdmin /stronghold start Fire");
			assertTrue(out.contains("There is no dungeon with that name.") && out.contains("You must set the chest location before you can start."), out);
			// The first start announces the chest and its 150 hits, and the second is refused
			// while the first is still running.
			out = session.send(FIRE[1], FIRE[3], "ExampleAdmin /stronghold start Fire", "ExampleAdmin /stronghold start Fire");
			assertTrue(out.contains("Stronghold Location§7§o x10 y64 z10") && out.contains("Stronghold Chest Durability §7§o 150 hits"), out);
			assertTrue(out.contains("There is already a dungeon active!."), out);
			// No reminder appears within 459 ticks and one appears on the next tick, so the first
			// reminder falls exactly 460 ticks after start.
			assertFalse(session.send("tick 459").contains("currently active"));
			assertTrue(session.send("tick").contains("[broadcast] §c§l(!)§f The stronghold is currently active! §c§l§n150§f hits remaining. §7[x10, z10]"));
		}
	}

	@Test
	void stopEndsTheRunSoTheReminderStopsAndANewStartBeginsAfresh() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			// A stop with nothing running is refused. A stop after one hit silences the reminder,
			// and the next start counts from 150 again, so its first hit shows 149/150.
			assertTrue(session.send("ExampleAdmin /stronghold stop").contains("There is no dungeon active."));
			String out = session.send("ExampleAdmin /stronghold start Fire", "ExampleAdmin break 10 64 10", "ExampleAdmin /stronghold stop", "tick 460");
			assertTrue(out.contains("[broadcast] §c§lThe dungeon has been stopped by an admin."), out);
			assertFalse(out.contains("currently active"), out);
			out = session.send("ExampleAdmin /stronghold start Fire", "ExampleAdmin break 10 64 10");
			assertTrue(out.contains("FIRE STRONGHOLD") && out.contains("[149/150]"), out);
		}
	}

	@Test
	void rewardsAreTheItemsLeftInTheSelectRewardsInventoryWhenItCloses() throws Exception {
		try(Session session = new Session(server)) {
			// The rewards view opens empty with a size of 54. Whatever is in it when it closes
			// becomes the rewards, shown when the view is opened again.
			String out = session.send(FIRE[0], "ExampleAdmin /stronghold rewards", "ExampleAdmin put DIAMOND 2", "ExampleAdmin put EMERALD", "ExampleAdmin put GOLD_INGOT", "ExampleAdmin close");
			assertTrue(out.contains("[ExampleAdmin opens] §e§lSelect Rewards (54): \n"), out);
			assertTrue(session.send("ExampleAdmin /stronghold rewards").contains("Select Rewards (54): DIAMOND x2, EMERALD x1, GOLD_INGOT x1\n"));
		}
	}

	@Test
	void bossesShowsTheListAndAddsANameOrRemovesItWhenThere() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			// A name toggles: Golem is added, Wither is added, then Golem is removed. With no name
			// the list is only shown, and an empty list prints 'none'.
			String out = session.send("ExampleAdmin /stronghold bosses Fire", "ExampleAdmin /stronghold bosses Fire Golem", "ExampleAdmin /stronghold bosses Fire Wither", "ExampleAdmin /stronghold bosses Fire Golem", "ExampleAdmin /stronghold bosses Ice");
			assertTrue(out.contains(": §b§7none\n") && out.contains(": §bGolem\n") && out.contains(": §bGolem§7, §bWither\n") && out.contains(": §bWither\n"), out);
			assertTrue(out.contains("There is no dungeon with that name."), out);
		}
	}
}
