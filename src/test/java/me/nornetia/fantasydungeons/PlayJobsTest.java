/*
 * Plays what players do around a running Fire stronghold: hitting the chest, boss waves, hit
 * cooldowns, the ranked end, reward views, boss throws, minion targeting and command rewards.
 * Tests pull entity ids out of the printed spawn lines with Session.ids and feed them back into
 * kill, hit and target lines. Session.start and hits skip the setup, and hitsToTheEnd plays
 * through both bosses, which takes 150 hits in all.
 */
package me.nornetia.fantasydungeons;

import static me.nornetia.fantasydungeons.Session.FIRE;
import static me.nornetia.fantasydungeons.Session.count;
import static me.nornetia.fantasydungeons.Session.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What players do around a stronghold, typed into the console.
 */
class PlayJobsTest {

	@TempDir
	Path server;

	@Test
	void hittingTheActiveChestCountsDownWithMessagesParticlesABatASoundAndMinions() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			// Before start, breaking the chest prints nothing at all. The player at 60 64 60 is
			// there to prove that later hit feedback stays local.
			assertTrue(session.send("join Far 60 64 60", "ExampleAdmin break 10 64 10").isEmpty());
			// One hit on the chest damages it. The break beside it at 10 64 11 is not cancelled,
			// so exactly one BlockBreakEvent is cancelled.
			String out = session.send("ExampleAdmin /stronghold start Fire", "ExampleAdmin break 10 64 10", "ExampleAdmin break 10 64 11", "entities");
			assertTrue(out.contains("[to ExampleAdmin] §a§l *** CHEST DAMAGED §7[149/150] §a§l***\n[particles] HAPPY_VILLAGER at 10 64 10\n"), out);
			assertTrue(out.contains("BAT §a§l+1 DMG §7(ExampleAdmin§7) 20.0 at 10 64 10") && out.contains("[sound to ExampleAdmin] NOTE_PLING"), out);
			assertEquals(1, count(out, "[cancelled] BlockBreakEvent"), out);
			assertFalse(out.contains("[to Far]") || out.contains("[sound to Far]"), out);
			// The bat that shows the damage is gone 61 ticks later.
			assertFalse(session.send("tick 61", "entities").contains("BAT"));
			// Nine more hits, ten in all, spawn three minions, each a zombie or a skeleton.
			out = session.hits(9);
			assertEquals(3, ids(out, "(ZOMBIE|SKELETON)").size(), out);
		}
	}

	@Test
	void aBossAwakesAfterHits75And100AndHoldsTheChestUntilItIsKilled() throws Exception {
		try(Session session = new Session(server)) {
			session.start();
			// 75 hits take the chest from 150 to 75 and wake one iron golem.
			String out = session.hits(75);
			assertEquals(1, ids(out, "IRON_GOLEM").size(), out);
			assertTrue(out.contains("[75/150]") && out.contains("The stronghold defender has awakened!"), out);
			// While the golem lives, hits are refused and do no damage.
			String refused = session.hits(2);
			assertEquals(2, count(refused, "You must defeat the boss before proceeding!"), refused);
			assertFalse(refused.contains("CHEST DAMAGED"), refused);
			// After the kill, hits resume at 74. The next 25 reach 50 and wake a second golem.
			out = session.send("ExampleAdmin kill " + ids(out, "IRON_GOLEM").get(0)) + session.hits(25);
			assertTrue(out.contains("[74/150]") && out.contains("[50/150]"), out);
			assertEquals(1, ids(out, "IRON_GOLEM").size(), out);
		}
	}

	@Test
	void othersWaitOneAndAHalfSecondsAfterAHitButExampleAdminDoesNot() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			// The player at 10 64 8 hits at once after start and is refused.
			String out = session.send("join Bob 10 64 8", "ExampleAdmin /stronghold start Fire", "Bob break 10 64 10");
			assertTrue(out.contains("[to Bob] §cYou cannot attack this chest for another §l"), out);
			// After 31 ticks, which is past 1.5 seconds at 20 ticks a second, that player's first
			// hit lands and the second is refused, while both of the op's hits land. That gives
			// three counted hits, 149 down to 147.
			out = session.send("tick 31", "Bob break 10 64 10", "Bob break 10 64 10", "ExampleAdmin break 10 64 10", "ExampleAdmin break 10 64 10");
			assertEquals(1, count(out, "You cannot attack this chest"), out);
			assertTrue(out.contains("[149/150]") && out.contains("[148/150]") && out.contains("[147/150]"), out);
		}
	}

	@Test
	void theEndRanksTheTopHittersGivesTheirItemsAndScattersMore() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			// ExampleAdmin's inventory is filled from the rewards inventory, so its prizes drop at its feet.
			List<String> fill = new ArrayList<>(Collections.nCopies(40, "ExampleAdmin put DIAMOND"));
			for(int slot = 0; slot < 36; slot++) {
				fill.add("ExampleAdmin click " + slot);
			}
			session.send("ExampleAdmin /stronghold rewards");
			session.send(fill.toArray(String[]::new));
			session.send("ExampleAdmin put EMERALD", "ExampleAdmin close", "join Bob 12 64 10", "ExampleAdmin /stronghold start Fire", "tick 31", "Bob break 10 64 10");
			String out = session.hitsToTheEnd(1);
			// The op made 149 of the 150 hits, 99.33%, and the other player made 1, 0.67%. Each
			// rank line links to /vlk for that player.
			assertTrue(out.contains("[broadcast] §f    §2§l#1§f ExampleAdmin -§a 149 §fHits §f(§a99.33%§f)   §4§lINSANE REWARD! (click: /vlk ExampleAdmin)"), out);
			assertTrue(out.contains("[broadcast] §f    §2§l#2§f Bob -§a 1 §fHits §f(§a0.67%§f)   §b§lMEGA REWARD! (click: /vlk Bob)"), out);
			// The op's five prizes drop where it stands, at 10 64 12, because its inventory is
			// full.
			assertEquals(5, count(out, "DROPPED_ITEM at 10 64 12"), out);
			// No minions spawn after the end.
			assertTrue(ids(out.substring(out.indexOf("STRONGHOLD ENDED")), "(ZOMBIE|SKELETON)").isEmpty(), out);
			List<String> items = ids(out, "DROPPED_ITEM");
			// 20 items are dropped in all: the op's five plus fifteen others, which match the
			// fifteen cloud lines in the next 10 ticks.
			assertEquals(20, items.size(), out);
			assertEquals(3, count(session.send("Bob inventory"), "x1"));
			assertEquals(15, count(session.send("tick 10"), "[particles] CLOUD"));
			for(String item : items) {
				session.send("ExampleAdmin kill " + item);
			}
			// Once every dropped item is killed, one more 10-tick window may pass before the
			// clouds stop.
			session.send("tick 10");
			assertFalse(session.send("tick 10").contains("CLOUD"));
		}
	}

	@Test
	void vlkShowsAPlayersRewardsOfTheLastRunInAViewThatKeepsThem() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			session.send("ExampleAdmin /stronghold rewards", "ExampleAdmin put DIAMOND 2", "ExampleAdmin put EMERALD", "ExampleAdmin close", "ExampleAdmin /stronghold start Fire");
			session.hitsToTheEnd(0);
			String out = session.send("ExampleAdmin /vlk ExampleAdmin", "ExampleAdmin click 0", "ExampleAdmin /vlk Nobody", "ExampleAdmin /vlk");
			// /vlk opens a 9-slot view of the op's five prizes, and a click in it is cancelled. An
			// unknown name, or no name at all, gives 'Not available.'.
			assertTrue(out.matches("(?s)\\[ExampleAdmin opens\\] §dExampleAdmin§d's Rewards\\. \\(9\\): ((DIAMOND x2|EMERALD x1)(, |\n)){5}\\[cancelled\\] InventoryClickEvent\n.*"), out);
			assertEquals(2, count(out, "[to ExampleAdmin] §cNot available."), out);
		}
	}

	@Test
	void rightClickingTheChestShowsThePotentialRewardsInstead() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			session.send("ExampleAdmin /stronghold create Ice aqua", "ExampleAdmin /stronghold rewards", "ExampleAdmin put DIAMOND 2", "ExampleAdmin close");
			String out = session.send("ExampleAdmin rightclick 10 64 10");
			// Right-clicking the chest opens the read-only preview and cancels the interaction
			// itself. Right-clicking the block beside it prints nothing.
			assertEquals("[ExampleAdmin opens] §a§lPotential Rewards (54): DIAMOND x2\n[cancelled] PlayerInteractEvent\n", out);
			assertTrue(session.send("ExampleAdmin close", "ExampleAdmin rightclick 10 64 11").isEmpty());
		}
	}

	@Test
	void clicksAreCancelledInThePreviewButNotInOtherInventories() throws Exception {
		try(Session session = new Session(server)) {
			session.send(FIRE);
			session.send("ExampleAdmin /stronghold rewards", "ExampleAdmin put DIAMOND", "ExampleAdmin put EMERALD", "ExampleAdmin close");
			String out = session.send("ExampleAdmin rightclick 10 64 10", "ExampleAdmin click 0", "ExampleAdmin inventory");
			// A click in the preview is cancelled, so the player's inventory stays empty.
			assertTrue(out.endsWith("[cancelled] InventoryClickEvent\n[ExampleAdmin's inventory (36): ]\n"), out);
			out = session.send("ExampleAdmin close", "ExampleAdmin /stronghold rewards", "ExampleAdmin click 0", "ExampleAdmin inventory");
			// The same click in the rewards view moves the diamond into the player's inventory and
			// leaves the emerald behind.
			assertTrue(out.endsWith("EMERALD x1\n[ExampleAdmin's inventory (36): DIAMOND x1]\n"), out);
		}
	}

	@Test
	void hittingTheBossSometimesThrowsThePlayersWithinTenBlocks() throws Exception {
		try(Session session = new Session(server)) {
			// This player stands 30 blocks from the chest along z and must never be thrown or
			// messaged.
			session.send("join Far 10 64 40");
			session.start();
			String boss = ids(session.hits(75), "IRON_GOLEM").get(0);
			// At 8% a hit, 200 hits all miss about once in 17 million runs.
			String out = session.send(Collections.nCopies(200, "ExampleAdmin hit " + boss).toArray(String[]::new));
			assertTrue(out.contains("[moved] ExampleAdmin by ") && out.contains("[to ExampleAdmin] §f§l(!) §c§lSTRONGHOLD BOSS:§f You were §c§l§nTHROWN§f by the boss!"), out);
			assertFalse(out.contains("Far"), out);
		}
	}

	@Test
	void zombiesNeverTargetAnIronGolemButOtherTargetsStand() throws Exception {
		try(Session session = new Session(server)) {
			session.start();
			String out = session.hits(75);
			String boss = ids(out, "IRON_GOLEM").get(0);
			List<String> targets = new ArrayList<>();
			// Each minion is aimed at the boss and at entity 1. Only a zombie aiming at the golem
			// is cancelled, so the number of cancellations equals the number of zombies.
			for(String minion : ids(out, "(ZOMBIE|SKELETON)")) {
				targets.add("target " + minion + " " + boss);
				targets.add("target " + minion + " 1");
			}
			// 21 minions, each a zombie at even odds.
			assertEquals(ids(out, "ZOMBIE").size(), count(session.send(targets.toArray(String[]::new)), "[cancelled] EntityTargetLivingEntityEvent"));
		}
	}

	@Test
	void killingAMinionDuringARunRunsTheCommandsOfACommandReward() throws Exception {
		try(Session session = new Session(server)) {
			session.start();
			String out = session.hits(10);
			List<String> minions = ids(out, "(ZOMBIE|SKELETON)");
			// Killing a minion runs the reward's command for the killer through the console, and
			// killing the bat runs nothing.
			assertEquals("[console runs] give ExampleAdmin diamond 1\n", session.send("ExampleAdmin kill " + minions.get(0)));
			assertTrue(session.send("ExampleAdmin kill " + ids(out, "BAT").get(0)).isEmpty());
			// After a stop, killing a minion runs nothing, and only the stop broadcast is printed.
			assertEquals("[broadcast] §c§lThe dungeon has been stopped by an admin.\n", session.send("ExampleAdmin /stronghold stop", "ExampleAdmin kill " + minions.get(1)));
		}
	}
}
