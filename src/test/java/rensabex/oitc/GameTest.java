/*
 * Plays whole games in arena a on a scripted server and checks the pregame, combat, respawn,
 * spectating, the end of a game and the titles. Each test chains commands such as "bob shoot
 * carol" and "wait 11", then reads places, inventories, sidebars, stats and messages.
 */
package rensabex.oitc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J10 pregame, J11 combat, J12 respawn, J13 spectate, J14 end, J22 titles. */
class GameTest {

	/** bob, carol and dave in a running game with one life each. */
	static final String[] THREE = { "alice /oitc setlives a 1", "login dave", "bob /oitc join a", "carol /oitc join a",
			"dave /oitc join a", "wait 11" };

	@TempDir
	File dir;

	/**
	 * The kit is a sword in slot 0, a bow in 1 and an arrow in 8, with redstone in slot 7 whose
	 * amount is the lives left.
	 */
	static void hasKit(Player player, int lives) {
		ItemStack[] items = player.getInventory().getContents();
		assertEquals(Material.STONE_SWORD, items[0].getType());
		assertEquals(Material.BOW, items[1].getType());
		assertEquals(Material.REDSTONE, items[7].getType());
		assertEquals(lives, items[7].getAmount());
		assertEquals(Material.ARROW, items[8].getType());
	}

	@Test
	void j10ThePregameHandsOutTheKitAndTheTimerRuns() {
		// At 2.1 seconds the grace period is on: level 8, one of the two spawns, the clock still
		// at 03:00 and no kit yet.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("bob /oitc join a", "carol /oitc join a", "wait 2.1");
		assertTrue(server.told("bob", "Grace peroid is started!"));
		assertEquals(8, server.p("bob").getLevel());
		assertTrue(Arrays.asList("20 64 20", "30 64 30").contains(server.place("bob")));
		assertTrue(server.sidebar("bob").containsAll(Arrays.asList("12 Time Left", "11 03:00", "8 No First, yet")));
		assertNull(server.p("bob").getInventory().getItem(0));

		// Nine seconds later the kit holds 2 lives, the level is 0 and the clock reads 02:59. Two
		// more seconds bring it to 02:57.
		server.run("wait 9");
		hasKit(server.p("bob"), 2);
		assertEquals("\u00a7fArrow", server.p("bob").getInventory().getItem(8).getItemMeta().getDisplayName());
		assertEquals(0, server.p("bob").getLevel());
		assertTrue(server.sidebar("bob").contains("11 02:59"));
		server.run("wait 2");
		assertTrue(server.sidebar("carol").contains("11 02:57"));
	}

	@Test
	void j10AGameOfOnePlayerIsCalledOff() {
		// With the min at 1, a lone joiner's game starts and then returns him to the main lobby at
		// 100 70 100.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 1", "bob /oitc join a", "wait 3.1");
		assertTrue(server.told("bob", "start arena with 1 player"));
		server.run("wait 16");
		assertEquals("100 70 100", server.place("bob"));
	}

	@Test
	void j11AnArrowKillsAndTheKillerGetsItBack() {
		// A shot at oneself does no damage.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(StandIn.GAME).run("carol shoot carol");
		assertEquals(20.0, server.p("carol").getHealth());

		// One arrow kills. Bob's slot 8 holds a single arrow again, and carol drops from 2 lives
		// to 1. The fired count covers both shots.
		server.run("bob shoot carol");
		assertTrue(server.p("carol").isDead());
		ItemStack arrow = server.p("bob").getInventory().getItem(8);
		assertEquals(Material.ARROW, arrow.getType());
		assertEquals(1, arrow.getAmount());
		assertTrue(server.told("bob", "carol has been killed!"));
		assertTrue(server.told("carol", "You have 1  lives left."));
		assertEquals(1, server.stat("PlayersKills", "bob", "kill"));
		assertEquals(1, server.stat("PlayersHit", "bob", "hit"));
		assertEquals(2, server.stat("PlayersFired", "bob", "fired") + server.stat("PlayersFired", "carol", "fired"));
		assertEquals(1, server.stat("PlayersDeaths", "carol", "death"));

		server.run("wait 1");
		assertTrue(server.sidebar("bob").contains("8 1 - bob"));
		server.run("bob shoot carol");
		assertEquals(5, server.stat("PlayersCOINS", "bob", "coin"));
		assertEquals(2, server.stat("PlayersDeaths", "carol", "death"));
	}

	@Test
	void j11TheSwordDealsItsDamage() {
		// A sword hit takes carol from 20 to 15; with the bow in slot 1 held, a hit takes 1 more,
		// to 14.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(StandIn.GAME).run("bob hit carol");
		assertEquals(15.0, server.p("carol").getHealth());
		server.run("bob hold 1", "bob hit carol");
		assertEquals(14.0, server.p("carol").getHealth());
	}

	@Test
	void j11TheLeadersAreRankedByKills() {
		// With 3 lives no one is out: bob has 2 kills and carol 1, so third and fifth stay empty.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setlives a 3", "login dave",
				"bob /oitc join a", "carol /oitc join a", "dave /oitc join a", "wait 11", "bob shoot carol", "wait 1",
				"bob shoot dave", "wait 1", "carol shoot dave", "wait 1");
		assertTrue(server.sidebar("dave").containsAll(Arrays.asList("8 2 - bob", "7 1 - carol", "6 No Third, yet",
				"4 No fifth, yet")));
	}

	@Test
	void j12ARespawnWithLivesLeftGetsASpawnAndTheKit() {
		// Carol still has a life, so a second later she is at a spawn with the kit and 1 life.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(StandIn.GAME).run("bob shoot carol", "wait 1");
		assertFalse(server.p("carol").isDead());
		assertTrue(Arrays.asList("20 64 20", "30 64 30").contains(server.place("carol")));
		hasKit(server.p("carol"), 1);
	}

	@Test
	void j12APlayerWithoutLivesSpectates() {
		// With one life each, carol is out: she is at 40 80 40, invisible and flying, holds a
		// compass and a bed, and is hidden from both players.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(THREE).run("bob shoot carol", "wait 1");
		Player carol = server.p("carol");
		assertEquals("40 80 40", server.place("carol"));
		assertEquals(PotionEffectType.INVISIBILITY, carol.getActivePotionEffects().iterator().next().getType());
		assertTrue(carol.isFlying());
		assertEquals(Material.COMPASS, carol.getInventory().getItem(0).getType());
		assertEquals(Material.BED, carol.getInventory().getItem(8).getType());
		assertFalse(server.p("bob").canSee(carol));
		assertFalse(server.p("dave").canSee(carol));
		assertTrue(server.told("dave", "carol has been elimanted from the game"));
	}

	@Test
	void j13ASpectatorPicksAPlayerAndNeitherDealsNorTakesDamage() {
		// Carol uses the compass in her hand. The menu lists bob and then dave, and clicking slot
		// 1 takes her to dave at 7 64 7.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(THREE).run("bob shoot carol", "wait 1", "dave tp 7 64 7",
				"carol use");
		Inventory menu = server.p("carol").getOpenInventory().getTopInventory();
		assertEquals("Who do you want to spectate?", menu.getName());
		assertEquals("\u00a7ebob", menu.getItem(0).getItemMeta().getDisplayName());
		assertEquals("\u00a7edave", menu.getItem(1).getItemMeta().getDisplayName());
		server.run("carol click 1");
		assertEquals("7 64 7", server.place("carol"));

		server.run("carol hit bob", "bob hit carol");
		assertEquals(20.0, server.p("bob").getHealth());
		assertEquals(20.0, server.p("carol").getHealth());
	}

	/**
	 * Fails if any of the three is hidden from another.
	 */
	static void noneHidden(StandIn server) {
		for (String name : new String[] { "bob", "carol", "dave" }) {
			for (String other : new String[] { "bob", "carol", "dave" }) {
				assertTrue(server.p(other).canSee(server.p(name)), name + " is hidden from " + other);
			}
		}
	}

	@Test
	void j13AndJ14NoOneStaysHiddenAfterASpectatorLeavesOrTheReset() {
		// Carol becomes a spectator, then leaves with the bed in slot 8.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3").run(THREE).run("bob shoot carol",
				"wait 1", "carol hold 8", "carol use");
		noneHidden(server);

		// Bob ends the first game by eliminating dave, and a second game with all three ends the
		// same way, so he has 2 wins.
		server.run("bob shoot dave", "wait 13", "bob /oitc join a", "carol /oitc join a", "dave /oitc join a", "wait 11",
				"bob shoot carol", "wait 1", "bob shoot dave", "wait 13");
		assertEquals(2, server.stat("PlayersVic", "bob", "vic"));
		noneHidden(server);
	}

	@Test
	void j14TheWinnerIsRewardedAndTheArenaResetsForTheNextGame() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setlives a 1");
		// Bob brings stone and level 7 into the game, so their return can be checked after the
		// reset.
		LobbyTest.carry(server.p("bob"));
		// Three seconds after the only kill the console announces the win, and bob has 20 coins, 1
		// win and 1 game played.
		server.run(StandIn.GAME).run("bob shoot carol", "wait 3");
		assertTrue(server.out().contains("[console] say bob has won a game of OITC"));
		assertTrue(server.told("carol", "Game Over. The game will restart in 10 seconds!"));
		assertEquals(20, server.stat("PlayersCOINS", "bob", "coin"));
		assertEquals(1, server.stat("PlayersVic", "bob", "vic"));
		assertEquals(1, server.stat("PlayersPlayed", "bob", "played"));
		server.run("wait 10");
		assertEquals("100 70 100", server.place("bob"));
		assertEquals("100 70 100", server.place("carol"));
		LobbyTest.carries(server.p("bob"));

		// The second game has no kills, so only the three-minute clock can end it. Carol then sees
		// Game Over a second time.
		server.run(StandIn.GAME).run("wait 192");
		assertEquals(2, server.said("carol").stream().filter(line -> line.contains("Game Over.")).count());
		assertEquals("100 70 100", server.place("bob"));
		assertEquals("100 70 100", server.place("carol"));
	}

	@Test
	void j22TheKillerGetsTheKillTitleAndEveryoneTheWinner() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setlives a 1").run(StandIn.GAME)
				.run("bob shoot carol");
		// Only the killer gets the kill title. A second later the winner title also reaches alice,
		// who never joined.
		assertEquals(Collections.singletonList("\u00a7a\u00a7l+ \u00a7b\u00a7l1 KILL | "), server.p("bob").titles);
		assertTrue(server.p("carol").titles.isEmpty());
		server.run("wait 1");
		for (String name : new String[] { "alice", "bob", "carol" }) {
			assertTrue(server.p(name).titles.contains("\u00a7ebob | \u00a79is the WINNER"), name);
		}
	}
}
