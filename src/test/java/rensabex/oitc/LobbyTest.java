/*
 * Covers how players enter and leave arena a: joining by command or sign, the lobby countdown,
 * leaving by command, item, quit or kick, and the sign that shows state and count. carry marks a
 * player with stone, a stone helmet and level 7 before joining, and carries checks that these come
 * back afterwards.
 */
package rensabex.oitc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J6 join, J7 leave, J8 signs, J9 countdown, J17 quit. */
class LobbyTest {

	@TempDir
	File dir;

	/** The four lines of the sign at 5 64 5, without colour codes. */
	static String sign() {
		// The tests place the arena sign at 5 64 5.
		Sign sign = (Sign) Bukkit.getWorld("world").getBlockAt(5, 64, 5).getState();
		return ChatColor.stripColor(sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3));
	}

	static void carry(Player player) {
		player.getInventory().setItem(3, new ItemStack(Material.STONE));
		player.getInventory().setHelmet(new ItemStack(Material.STONE));
		player.setLevel(7);
	}

	static void carries(Player player) {
		assertEquals(Material.STONE, player.getInventory().getItem(3).getType());
		// Armour contents end with the helmet, hence index 3.
		assertEquals(Material.STONE, player.getInventory().getArmorContents()[3].getType());
		assertEquals(7, player.getLevel());
	}

	@Test
	void j6JoinStoresTheInventoryAndGivesTheLobby() {
		// A min of 3 keeps a lone joiner waiting in the arena lobby.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3");
		carry(server.p("bob"));
		server.run("bob /oitc join a", "wait 1");
		Player bob = server.p("bob");
		assertEquals("10 64 10", server.place("bob"));
		assertNull(bob.getInventory().getItem(3));
		assertNull(bob.getInventory().getArmorContents()[3]);
		assertEquals(0, bob.getLevel());
		assertEquals(Material.NETHER_STAR, bob.getInventory().getItem(0).getType());
		assertEquals(Material.WRITTEN_BOOK, bob.getInventory().getItem(4).getType());
		assertEquals("\u00a7cLeave", bob.getInventory().getItem(8).getItemMeta().getDisplayName());
		assertTrue(server.sidebar("bob").contains("0 Kills"));
		assertTrue(server.told("bob", "bob is ready to shoot"));
		// The action bar shows the min of 3, not how many more players are needed.
		assertEquals("\u00a7e3 players needed to start...", bob.actionBars.get(0));
	}

	@Test
	void j6JoinRefusesAnUnknownFullTakenRunningOrStoppingArena() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("stop");
		server.write("config.yml", "Settings:\n  enable-command-blocker: false\n");
		// Arena b holds one player, so carol is turned away after bob, and bob cannot join a while
		// he is in b.
		server.start(false).run("login alice op", "login bob", "login carol", "login dave", "login eve",
				"alice /oitc create b 1", "eve /oitc join zzz", "bob /oitc join b", "carol /oitc join b", "bob /oitc join a");
		assertTrue(server.told("eve", "zzz is not exits"));
		assertTrue(server.told("carol", "That arena is full"));
		assertTrue(server.told("bob", "You are already in an arena"));

		// Three seconds after the second join, a refuses eve, and nine seconds later it still
		// refuses with the same message.
		server.run("carol /oitc join a", "dave /oitc join a", "wait 3", "eve /oitc join a");
		assertEquals(1, server.said("eve").stream().filter(line -> line.contains("That arena is ingame")).count());
		server.run("wait 9", "eve /oitc join a");
		assertEquals(2, server.said("eve").stream().filter(line -> line.contains("That arena is ingame")).count());
		// Two seconds after the admin stops a, eve gets the stopping message and stays at her
		// login spot, 0 64 0.
		server.run("alice /oitc stop a", "wait 2", "eve /oitc join a");
		assertTrue(server.told("eve", "This arena is on stopping state!"));
		assertEquals("0 64 0", server.place("eve"));
	}

	@Test
	void j7LeavingByCommandOrItemRestoresThePlayer() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3", "alice sign 5 64 5 oitc|a");
		carry(server.p("bob"));
		server.run("bob /oitc join a", "carol /oitc join a");
		assertEquals("[OITC]|a|Waiting|2/8", sign());
		// Bob is back in the main lobby with his items and level, no sidebar and no action bars,
		// and the sign shows 1/8.
		server.run("bob /oitc leave", "wait 2");
		assertEquals("100 70 100", server.place("bob"));
		carries(server.p("bob"));
		assertTrue(server.sidebar("bob").isEmpty());
		assertTrue(server.p("bob").actionBars.isEmpty());
		assertEquals("[OITC]|a|Waiting|1/8", sign());

		// The Leave item in slot 8 does the same for carol.
		server.run("carol hold 8", "carol use");
		assertEquals("100 70 100", server.place("carol"));
		assertEquals("[OITC]|a|Waiting|0/8", sign());
	}

	@Test
	void j7AGameLeftWithOnePlayerEnds() {
		// With 3 lives, carol is down to 1 and bob to 2 when bob leaves. Carol is the only one
		// left, so she wins, and the title still reaches bob.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setlives a 3").run(StandIn.GAME).run(
				"bob shoot carol", "wait 1", "bob shoot carol", "wait 1", "carol shoot bob", "wait 1", "bob /oitc leave", "wait 2");
		assertTrue(server.told("carol", "Game Over."));
		assertTrue(server.p("bob").titles.contains("\u00a7ecarol | \u00a79is the WINNER"));
		assertEquals(1, server.stat("PlayersVic", "carol", "vic"));
		assertEquals(0, server.stat("PlayersVic", "bob", "vic"));
		server.run("wait 11");
		assertEquals("100 70 100", server.place("carol"));
	}

	@Test
	void j8ASignShowsTheArenaAndJoinsIt() {
		// The admin's sign is saved under Signs.a, while the same text placed by bob stays as
		// typed.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice sign 5 64 5 oitc|a", "bob sign 6 64 6 oitc|a");
		assertEquals("[OITC]|a|Waiting|0/8", sign());
		assertEquals(5.0, server.file("arenas.yml").getDouble("Signs.a.X"));
		assertEquals("oitc", ((Sign) Bukkit.getWorld("world").getBlockAt(6, 64, 6).getState()).getLine(0));

		server.run("bob rightclick 5 64 5");
		assertEquals("10 64 10", server.place("bob"));
		assertEquals("[OITC]|a|Waiting|1/8", sign());
		// The second joiner starts the countdown, and the sign shows it one tick later.
		server.run("carol rightclick 5 64 5", "wait 0.05");
		assertEquals("[OITC]|a|Starting|2/8", sign());
	}

	@Test
	void j8OnlyASneakingAdminBreaksASign() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice sign 5 64 5 oitc|a", "bob break 5 64 5",
				"alice break 5 64 5");
		assertEquals("[OITC]|a|Waiting|0/8", sign());
		// Only while sneaking can the admin remove the block and its Signs.a entry.
		server.run("alice sneak", "alice break 5 64 5");
		assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
		assertFalse(server.file("arenas.yml").contains("Signs.a"));
	}

	@Test
	void j9TheCountdownShowsAndFallsBackToTheLobby() {
		// With a countdown of 5, one second in, bob's level and action bar show 4.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setcountdown a 5", "alice sign 5 64 5 oitc|a",
				"bob /oitc join a", "carol /oitc join a", "wait 1.05");
		assertEquals(4, server.p("bob").getLevel());
		assertTrue(server.p("bob").actionBars.contains("\u00a7aStarting game in \u00a7a\u00a7l4"));
		assertEquals("[OITC]|a|Starting|2/8", sign());

		// Carol leaving drops the arena below its min of 2. The level resets, the sign shows
		// Waiting again, and no grace period follows.
		server.run("carol /oitc leave", "wait 1");
		assertEquals(0, server.p("bob").getLevel());
		assertEquals("[OITC]|a|Waiting|1/8", sign());
		assertTrue(server.p("bob").actionBars.contains("\u00a7e2 players needed to start..."));
		server.run("wait 5");
		assertFalse(server.told("bob", "Grace peroid"));
	}

	@Test
	void j9AndJ7AnAbortedCountdownOrPregameCancelsNoOtherTaskAndEndsOnce() {
		StandIn server = new StandIn(dir);
		// Two hundred outside repeating tasks each count their own runs, once per tick.
		int[] runs = new int[200];
		for (int i = 0; i < runs.length; i++) {
			int task = i;
			Bukkit.getScheduler().scheduleSyncRepeatingTask(null, () -> runs[task]++, 1, 1);
		}
		// Carol leaves once during the countdown and once during the pregame, then 13 seconds
		// pass.
		server.run(StandIn.ARENA).run("alice /oitc setcountdown a 5", "bob /oitc join a", "carol /oitc join a", "wait 3.05",
				"carol /oitc leave", "carol /oitc join a", "wait 8", "carol /oitc leave", "wait 13");
		int[] before = runs.clone();
		// Over one more tick each outside task must run exactly once, which shows the arena
		// cancelled none of them. Carol then joins without the stopping message.
		server.run("carol /oitc join a", "wait 0.05");
		for (int i = 0; i < runs.length; i++) {
			assertEquals(before[i] + 1, runs[i], "outside task " + i);
		}
		assertFalse(server.told("carol", "stopping state"));
		assertEquals("10 64 10", server.place("carol"));
	}

	@Test
	void j9StartNeedsTwoPlayers() {
		// An admin start needs two players, though the min is 3.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3", "bob /oitc join a",
				"alice /oitc start a");
		assertTrue(server.told("alice", "It is not enough players to start this arena"));
		server.run("carol /oitc join a", "alice /oitc start a", "wait 3");
		assertTrue(server.told("bob", "alice has started arena a!"));
		assertTrue(server.told("bob", "Grace peroid is started!"));
	}

	@Test
	void j17AQuittingOrKickedPlayerIsTakenOut() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3", "alice sign 5 64 5 oitc|a");
		Player bob = server.p("bob");
		carry(bob);
		// Quitting gives bob back his items and frees his place on the sign.
		server.run("bob /oitc join a", "carol /oitc join a", "bob quit");
		carries(bob);
		assertEquals("[OITC]|a|Waiting|1/8", sign());
		server.run("carol kick");
		assertEquals("[OITC]|a|Waiting|0/8", sign());
		// After logging back in, bob can join again and is counted once.
		server.run("login bob", "bob /oitc join a");
		assertEquals("[OITC]|a|Waiting|1/8", sign());
	}
}
