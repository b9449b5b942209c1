package rensabex.oitc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * The stand-in server started in a folder of its own and driven by console lines, as the
 * README's start command drives it.
 */
class StandIn {

	/**
	 * alice (op) makes arena "a" for bob and carol: global lobby 100 70 100, arena lobby 10 64 10,
	 * spawns 20 64 20 and 30 64 30, spectator place 40 80 40, 2 players to start, a 1 second
	 * countdown and 2 lives.
	 */
	static final String[] ARENA = { "login alice op", "login bob", "login carol", "alice /oitc create a 8",
			"alice tp 100 70 100", "alice /oitc setgloballobby", "alice tp 10 64 10", "alice /oitc setlobby a",
			"alice tp 20 64 20", "alice /oitc addspawn a", "alice tp 30 64 30", "alice /oitc addspawn a",
			"alice tp 40 80 40", "alice /oitc addspec a", "alice /oitc setmin a 2", "alice /oitc setcountdown a 1",
			"alice /oitc setlives a 2", "alice tp 0 64 0" };

	/** bob and carol join; 11 seconds later the game is INGAME with the kits handed out. */
	static final String[] GAME = { "bob /oitc join a", "carol /oitc join a", "wait 11" };

	private final File dir;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private CraftServer server;

	StandIn(File dir) {
		this(dir, false);
	}

	StandIn(File dir, boolean vault) {
		this.dir = dir;
		start(vault);
	}

	/** Starts the server in the folder again, as the start command does after a stop. */
	StandIn start(boolean vault) {
		try {
			server = new CraftServer(dir, new PrintStream(output, true, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.start(vault);
		return this;
	}

	StandIn run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		return this;
	}

	/** Everything printed so far. */
	String out() {
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	Player p(String name) {
		return Bukkit.getPlayerExact(name);
	}

	/** The messages the player has received, without colour codes. */
	List<String> said(String name) {
		List<String> lines = new ArrayList<>();
		for (String message : p(name).messages) {
			lines.add(ChatColor.stripColor(message));
		}
		return lines;
	}

	boolean told(String name, String text) {
		for (String line : said(name)) {
			if (line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	String place(String name) {
		Location at = p(name).getLocation();
		return (int) at.getX() + " " + (int) at.getY() + " " + (int) at.getZ();
	}

	/** The sidebar lines by score, team prefixes included, without colour codes. */
	List<String> sidebar(String name) {
		List<String> lines = new ArrayList<>();
		Objective sidebar = p(name).getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			for (Map.Entry<String, Integer> line : sidebar.getScores().entrySet()) {
				org.bukkit.scoreboard.Team team = p(name).getScoreboard().getEntryTeam(line.getKey());
				lines.add(line.getValue() + " " + ChatColor.stripColor((team == null ? "" : team.getPrefix()) + line.getKey()));
			}
		}
		return lines;
	}

	YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/OITC/" + name));
	}

	/** Writes a file of the plug-in's folder, e.g. a setting before the start. */
	void write(String name, String yaml) {
		try {
			File file = new File(dir, "plugins/OITC/" + name);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The offline-mode id the server gives a name. */
	static UUID id(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	int stat(String section, String name, String field) {
		return file("Datas.yml").getInt("Stats." + section + "." + id(name) + "." + field);
	}
}
