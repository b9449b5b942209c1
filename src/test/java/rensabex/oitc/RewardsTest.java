/*
 * Checks achievements, per-player stats and the Vault economy. Each test drives a StandIn server
 * with console lines, then reads Datas.yml, the open inventory or the lobby sidebar. WIN waits 11
 * seconds so the game is running before the shot, and 13 more so the next join finds a fresh
 * arena.
 */
package rensabex.oitc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J15 achievements, J18 stats, J19 economy. */
class RewardsTest {

	/** bob shoots carol, who has one life, and the arena has reset. */
	static final String[] WIN = { "alice /oitc setlives a 1", "bob /oitc join a", "carol /oitc join a", "wait 11",
			"bob shoot carol", "wait 13" };

	/**
	 * JUnit makes a new folder for each test, so plug-in files written by one test never reach
	 * another.
	 */
	@TempDir
	File dir;

	static String name(Inventory menu, int slot) {
		return menu.getItem(slot).getItemMeta().getDisplayName();
	}

	@Test
	void j15TheFifthWinGrantsWin5AndTheMenusSwitch() {
		// The server is started and then stopped so Datas.yml can be seeded before the restart
		// loads it.
		StandIn server = new StandIn(dir).run("stop");
		// Victories are keyed by the offline-mode UUID; with 4 stored, the win in WIN makes 5.
		server.write("Datas.yml", "Stats:\n  PlayersVic:\n    " + StandIn.id("bob") + ":\n      vic: 4\n");
		server.start(false).run(StandIn.ARENA).run(WIN);
		assertTrue(server.told("bob", "ACHIEVEMENT GET!"));
		assertTrue(server.told("bob", "Five Victories"));
		YamlConfiguration data = server.file("Datas.yml");
		// Unlike the stats, achievements are stored under the player's name.
		assertTrue(data.getBoolean("bob.Achievements.Five Victories"));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), data.getString("bob.AchievementsDate.Five Victories"));
		// The count goes from 4 to 5, so only the Five Victories milestone is expected.
		assertFalse(data.contains("bob.Achievements.First Victory"));

		// Rejoining gives bob the item in slot 0, and using it opens the achievement menu, where
		// §a marks an unlocked entry.
		server.run("bob /oitc join a", "bob hold 0", "bob use");
		Inventory menu = server.p("bob").getOpenInventory().getTopInventory();
		assertEquals("[AM] Achievement Menu", menu.getName());
		assertEquals("\u00a7aFive Victories", name(menu, 0));
		// The wait lets the menu open before the click; slot 53 turns to the page of locked
		// entries, marked §c, and slot 52 turns back.
		server.run("wait 0.05", "bob click 53");
		menu = server.p("bob").getOpenInventory().getTopInventory();
		assertEquals(Arrays.asList("\u00a7cFirst Victory", "\u00a7cTwenty-five Victories", "\u00a7cOne Hundred Victories"),
				Arrays.asList(name(menu, 0), name(menu, 1), name(menu, 2)));
		server.run("wait 0.05", "bob click 52");
		assertEquals("\u00a7aFive Victories", name(server.p("bob").getOpenInventory().getTopInventory(), 0));
	}

	@Test
	void j18StatsArePerPlayerAndOnTheLobbySidebar() {
		// A minimum of 3 keeps the rejoined pair in the lobby, where the sidebar shows the stats
		// from the one game.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run(WIN).run("alice /oitc setmin a 3", "bob /oitc join a",
				"carol /oitc join a");
		// Without an economy, the 20 coins from the win stay in Datas.yml.
		assertEquals(20, server.stat("PlayersCOINS", "bob", "coin"));
		assertTrue(server.sidebar("bob").containsAll(Arrays.asList("20 Points", "1 Kills", "1 Arrow Hit", "1 Arrow Fired",
				"1 Victories", "1 Games Played", "0 Deaths")));
		assertTrue(server.sidebar("carol").containsAll(Arrays.asList("1 Deaths", "0 Kills", "0 Points")));
	}

	@Test
	void j19WithVaultTheCoinsGoToTheEconomy() {
		StandIn server = new StandIn(dir, true).run(StandIn.ARENA).run(WIN).run("alice /oitc setmin a 3", "bob /oitc join a");
		assertTrue(server.out().contains("Vault has been detected!"));
		Economy economy = Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		assertEquals(20.0, economy.getBalance(server.p("bob")));
		// With Vault present, the 20 coins go to its balance and the stored coin stat stays 0.
		assertEquals(0, server.stat("PlayersCOINS", "bob", "coin"));
		assertTrue(server.sidebar("bob").contains("20 Points"));
	}
}
