/*
 * Checks the start-up output and files, restoring players on stop and arenas on restart, help per
 * permission, reloading edited files and the action bar. Each test starts a StandIn server in a
 * fresh temporary folder and reads its output, players and files.
 */
package rensabex.oitc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1 start and stop, J2 help, J20 reload, J21 action bar. */
class ServerStartTest {

	@TempDir
	File dir;

	@Test
	void j1StartWritesTheFilesAndLogsTheVersion() {
		StandIn server = new StandIn(dir);
		assertTrue(server.out().contains("[OITC] Actionbar Enabled!"));
		assertTrue(server.out().contains("[OITC] Server Version: v1_12_R1"));
		// The one-argument constructor starts without the Vault plug-in.
		assertTrue(server.out().contains("OITC failed to detect Vault!"));
		for (String name : new String[] { "config.yml", "messages.yml", "Datas.yml", "arenas.yml" }) {
			assertTrue(new File(dir, "plugins/OITC/" + name).isFile(), name);
		}
		// The defaults are written on the first start.
		assertEquals("STONE_SWORD", server.file("config.yml").getString("Items.Sword.Material"));
		assertEquals("&3%player% &7is ready to shoot", server.file("messages.yml").getString("Game.player-joined-message"));
	}

	@Test
	void j1StopResetsARunningGameAndArenasComeBackAfterARestart() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA);
		// The items and level set before the game must come back when stop resets it.
		server.p("bob").getInventory().setItem(3, new ItemStack(Material.STONE));
		server.p("bob").setLevel(7);
		server.run(StandIn.GAME).run("stop");
		assertEquals("100 70 100", server.place("bob"));
		assertEquals(Material.STONE, server.p("bob").getInventory().getItem(3).getType());
		assertEquals(7, server.p("bob").getLevel());

		// The restart reloads arena a from arenas.yml, so joining sends bob to the arena lobby.
		server.start(false).run("login bob", "bob /oitc join a");
		assertEquals("10 64 10", server.place("bob"));
		assertTrue(server.told("bob", "bob is ready to shoot"));
	}

	@Test
	void j2HelpListsTheAdminCommandsToAdminsOnly() {
		// Only alice is an op, so only she sees the admin lines.
		StandIn server = new StandIn(dir).run("login alice op", "login bob", "alice /oitc", "bob /oitc");
		assertTrue(server.told("alice", "/oitc create arena max"));
		assertTrue(server.told("alice", "/oitc setcountdown arena"));
		assertTrue(server.told("bob", "/oitc join <arena>"));
		assertTrue(server.told("bob", "/oitc leave"));
		assertFalse(server.told("bob", "/oitc create"));
	}

	@Test
	void j20ReloadStopsRunningArenasAndReadsEditedFiles() {
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(StandIn.GAME);
		// These partial files replace the defaults while the game runs, and the reload must read
		// them.
		server.write("messages.yml", "Game:\n  player-joined-message: '%player% is here'\n");
		server.write("config.yml", "Items:\n  Sword:\n    Damage: 7.0\n");
		// The wait lets the stopped game end and tell bob Game Over.
		server.run("alice /oitc reloadConfig", "wait 2");
		assertTrue(server.told("alice", "Reloaded!"));
		assertTrue(server.told("bob", "Game Over."));

		// After 11 seconds the arena has reset, dave and bob start a new game, and a hit holding
		// slot 1 costs dave 1 health.
		server.run("wait 11", "login dave", "dave /oitc join a", "bob /oitc join a", "wait 11", "bob hold 1", "bob hit dave");
		assertTrue(server.told("dave", "dave is here"));
		assertEquals(19.0, server.p("dave").getHealth());
		server.run("bob hold 0", "bob hit dave");
		// The item in slot 0 now deals the reloaded 7, so 19 - 7 = 12.
		assertEquals(12.0, server.p("dave").getHealth());
	}

	@Test
	void j21TheActionBarReachesThePlayer() {
		// With a minimum of 3, bob waits alone, and after 2 seconds he has two action bars.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmin a 3", "bob /oitc join a", "wait 2");
		assertEquals(2, server.p("bob").actionBars.size());
		// The second bar is yellow (§e) and is also written to the server output.
		assertEquals("\u00a7e3 players needed to start...", server.p("bob").actionBars.get(1));
		assertTrue(server.out().contains("[bob actionbar] 3 players needed to start..."));
	}
}
