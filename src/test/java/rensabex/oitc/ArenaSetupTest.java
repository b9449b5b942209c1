/*
 * Drives a scripted server through admin /oitc commands and checks what they write to arenas.yml
 * and what they tell the admin. Each test gets its own temp folder; j4 restarts the server to show
 * the locations stay saved, and j5 plays a game to show the settings take effect.
 */
package rensabex.oitc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J3 arenas, J4 locations, J5 settings. */
class ArenaSetupTest {

	@TempDir
	File dir;

	@Test
	void j3CreateListAndRemoveArenas() {
		// Two creates, with max 8 and 4: b is listed after a, and a gets the defaults of min 3,
		// countdown 25 and lives 5.
		StandIn server = new StandIn(dir).run("login alice op", "alice /oitc create a 8", "alice /oitc create b 4",
				"alice /oitc list");
		YamlConfiguration arenas = server.file("arenas.yml");
		assertEquals(Arrays.asList("a", "b"), arenas.getStringList("arena-list"));
		assertEquals(3, arenas.getInt("a.MinPlayers"));
		assertEquals(25, arenas.getInt("a.Countdown"));
		assertEquals(5, arenas.getInt("a.Lives"));
		assertEquals(8, arenas.getInt("a.MaxPlayers"));
		assertTrue(server.told("alice", "Arena: b"));

		// Removing b takes it off arena-list and deletes its keys, leaving a.
		server.run("alice /oitc remove b");
		assertEquals(Collections.singletonList("a"), server.file("arenas.yml").getStringList("arena-list"));
		assertFalse(server.file("arenas.yml").contains("b.MaxPlayers"));
		assertTrue(server.told("alice", "You deleted arena b!"));
	}

	@Test
	void j3RefusesATakenNameABadMaxAnUnknownArenaAndAWrongCount() {
		// Only the first create succeeds. A repeated name, a max that is not a number, an unknown
		// arena, and create with one or zero arguments each fail with their own message, and a
		// keeps max 8.
		StandIn server = new StandIn(dir).run("login alice op", "alice /oitc create a 8", "alice /oitc create a 4",
				"alice /oitc create b x", "alice /oitc remove c", "alice /oitc create b", "alice /oitc create");
		assertTrue(server.told("alice", "Arena a failed to create because it already exits!"));
		assertTrue(server.told("alice", "is not an number"));
		assertTrue(server.told("alice", "c is not exits"));
		assertTrue(server.told("alice", "Wrong arguments please use /oitc create <arena> <max>"));
		assertTrue(server.told("alice", "Wrong args please use /oitc create <arena> <max>"));
		assertEquals(Collections.singletonList("a"), server.file("arenas.yml").getStringList("arena-list"));
		assertEquals(8, server.file("arenas.yml").getInt("a.MaxPlayers"));
	}

	@Test
	void j4LocationsAreSavedAndKeptAfterARestart() {
		// The admin stands at 50 90 50, so the spectator point records Y 90. After stop and
		// start(false), the file still holds every location.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice tp 50 90 50", "alice /oitc addspec a", "stop");
		server.start(false);
		YamlConfiguration arenas = server.file("arenas.yml");
		assertEquals(100.0, arenas.getDouble("lobby.x"));
		assertEquals(10.0, arenas.getDouble("Arenas.a.Lobby.Spawn.X"));
		assertEquals(20.0, arenas.getDouble("Arenas.a.Spawns.1.X"));
		assertEquals(30.0, arenas.getDouble("Arenas.a.Spawns.2.X"));
		// With spawns 1 and 2 saved, the counter reads 3.
		assertEquals(3, arenas.getInt("Arenas.a.Spawns.Counter"));
		assertEquals(90.0, arenas.getDouble("Arenas.a.Spectator.Y"));
		assertEquals("world", arenas.getString("Arenas.a.Spectator.World"));
	}

	@Test
	void j5SettingsAreSavedAndUsedByTheNextGame() {
		// setmax 1 turns the second joiner away, and the rejected setmin x leaves the min at 2.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setmax a 1", "alice /oitc setlives a 3",
				"alice /oitc setmin a x", "alice /oitc setcountdown a 2");
		assertTrue(server.told("alice", "The max players you entered is not an number"));
		assertEquals(2, server.file("arenas.yml").getInt("a.MinPlayers"));
		assertEquals(3, server.file("arenas.yml").getInt("a.Lives"));
		server.run("bob /oitc join a", "carol /oitc join a");
		assertTrue(server.told("carol", "That arena is full"));

		// With max back at 8 carol gets in. One tick later bob's level shows the countdown of 2,
		// and twelve seconds on his redstone shows the 3 lives.
		server.run("alice /oitc setmax a 8", "carol /oitc join a", "wait 0.05");
		assertEquals(2, server.p("bob").getLevel());
		server.run("wait 12");
		assertEquals(3, server.p("bob").getInventory().getItem(7).getAmount());
	}

	@Test
	void j5ASignJoinerGetsTheArenasLives() {
		// A join by right-clicking the sign must hand out the arena's lives just as the command
		// does.
		StandIn server = new StandIn(dir).run(StandIn.ARENA).run("alice /oitc setlives a 3", "alice sign 5 64 5 oitc|a",
				"bob rightclick 5 64 5", "carol /oitc join a", "wait 11");
		assertFalse(server.told("bob", "Lives is not added!"));
		assertEquals(3, server.p("bob").getInventory().getItem(7).getAmount());
	}
}
