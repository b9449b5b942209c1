/*
 * Checks the arena rules: which actions are cancelled inside an arena but not outside one, when
 * damage applies, the fall damage setting and the command blocker. Each test builds arena a from
 * StandIn.ARENA in its own temporary folder.
 */
package rensabex.oitc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J16 the rules of an arena. */
class RulesTest {

	@TempDir
	File dir;

	/**
	 * Blocks are read at height 64 and z 1, where the first test places them.
	 */
	static Material block(int x) {
		return Bukkit.getWorld("world").getBlockAt(x, 64, 1).getType();
	}

	@Test
	void j16DropsBlocksHungerAndClicksAreCancelledInAnArenaOnly() {
		// alice places stone at x 1 before bob joins, and a minimum of 3 keeps bob in the arena
		// lobby while he tries each action.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3", "alice place 1 64 1",
				"bob /oitc join a", "bob drop", "bob break 1 64 1", "bob place 2 64 1", "bob hunger", "bob click 8");
		// The items still in slots 0 and 8 show that the drop and the click were cancelled.
		assertEquals(Material.NETHER_STAR, server.p("bob").getInventory().getItem(0).getType());
		assertEquals(Material.BED, server.p("bob").getInventory().getItem(8).getType());
		assertEquals(Material.STONE, block(1));
		assertEquals(Material.AIR, block(2));
		assertEquals(20, server.p("bob").getFoodLevel());

		// carol never joined, so her block stays and hunger lowers her food level from 20 to 19.
		server.run("carol place 3 64 1", "carol hunger");
		assertEquals(Material.STONE, block(3));
		assertEquals(19, server.p("carol").getFoodLevel());
	}

	@Test
	void j16PlayersTakeDamageOnlyWhileInGame() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("bob /oitc join a", "carol /oitc join a", "bob hit carol",
				"wait 3", "bob hit carol");
		// Hits are cancelled in the lobby and during the one second countdown.
		assertEquals(20.0, server.p("carol").getHealth());
		// After 12 seconds the game is running: a hit holding slot 1 costs 1 health, and the fall
		// costs none unless disable-fall-damage is set to false, as the next test does.
		server.run("wait 9", "bob hold 1", "bob hit carol", "carol fall 4");
		assertEquals(19.0, server.p("carol").getHealth());
		// Once the stopped game has ended, hits are cancelled again.
		server.run("alice /oitc stop a", "wait 2", "bob hit carol");
		assertEquals(19.0, server.p("carol").getHealth());
	}

	@Test
	void j16FallDamageCountsWithoutTheSetting() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("stop");
		// The setting is written while the server is stopped, so the restart reads it.
		server.write("config.yml", "Settings:\n  disable-fall-damage: false\n");
		server.start(false).run("login bob", "login carol").run(StandIn.GAME).run("carol fall 4");
		// With the setting false, a fall of 4 takes carol from 20 to 16 health.
		assertEquals(16.0, server.p("carol").getHealth());
	}

	@Test
	void j16TheCommandBlockerLetsOitcAndAdminsThrough() {
		// A minimum of 4 keeps bob and alice in the lobby, and carol stays outside the arena.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 4", "bob /oitc join a",
				"alice /oitc join a", "bob /spawn", "bob /oitc join a", "bob /oitc", "alice /spawn", "carol /spawn");
		// bob's /spawn is blocked, so he never sees Unknown command, while his /oitc lines pass
		// and show help; alice, an op, and carol, outside the arena, get through to the server,
		// which answers Unknown command.
		assertFalse(server.told("bob", "Unknown command"));
		assertTrue(server.told("bob", "/oitc join <arena>"));
		assertTrue(server.told("alice", "Unknown command"));
		assertTrue(server.told("carol", "Unknown command"));
		// LEAVE in capitals still sends bob back to the global lobby.
		server.run("bob /oitc lobby", "bob /OITC LEAVE");
		assertEquals("100 70 100", server.place("bob"));
	}
}
