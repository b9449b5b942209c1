/*
 * Runs a lives-based bow-and-sword arena game on a Bukkit server and acts as its hub. onEnable
 * registers the listeners, refuses to run on v1_8_R1, picks an action bar class from the server
 * package version, seeds messages.yml with default texts, loads Datas.yml and arenas.yml, hooks
 * the Vault economy when Vault is installed, and rebuilds one Arena per name in arena-list.
 * onCommand routes /oitc subcommands by argument count; they read and write arenasConfig and go
 * through the static Arenas registry. The achievement, scoreboard and inventory helpers read msg,
 * data and getConfig(). msg, data and arenasConfig stay null until onEnable gets past the version
 * check, so commands and helpers depend on that startup having finished.
 */
package rensabex.oitc;

import rensabex.oitc.Achievements.AchievementManager;
import rensabex.oitc.Event.GameEvents;
import rensabex.oitc.Event.SignEvent;
import rensabex.oitc.Event.SpectatorListners;
import rensabex.oitc.Files.arenas;
import rensabex.oitc.Files.data;
import rensabex.oitc.Files.messages;
import rensabex.oitc.Game.Arena;
import rensabex.oitc.Game.Arenas;
import rensabex.oitc.Game.GameState;
import rensabex.oitc.NMS.Actionbar;
import rensabex.oitc.NMS.Versions.ActionBar_1_10_R1;
import rensabex.oitc.NMS.Versions.ActionBar_1_11_R1;
import rensabex.oitc.NMS.Versions.ActionBar_1_12_R1;
import rensabex.oitc.NMS.Versions.ActionBar_1_13_R1;
import rensabex.oitc.NMS.Versions.ActionBar_1_13_R2;
import rensabex.oitc.NMS.Versions.ActionBar_1_14_R1;
import rensabex.oitc.NMS.Versions.ActionBar_1_9_R1;
import rensabex.oitc.NMS.Versions.ActionBar_1_9_R2;
import rensabex.oitc.NMS.Versions.Actionbar_1_8_R2;
import rensabex.oitc.NMS.Versions.Actionbar_1_8_R3;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Score;

/**
 * Besides being the plugin, the class registers itself as a listener in onEnable, next to
 * SignEvent, SpectatorListners and GameEvents.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Non-null only when setupEconomy finds an Economy service registered with the server;
	 * otherwise it stays null even if Vault is installed.
	 */
	public Economy economy = null;
	public messages msg;
	public data data;
	public arenas arenasConfig;
	public static boolean works = true;
	public static String nmsver;
	public HashMap<UUID, Integer> IngameKills = new HashMap<>();

	/**
	 * Runs through every arena in the registry and calls resetEverything before clearing the
	 * xplevel, armor and items maps. In that order, resetEverything still sees those maps with
	 * their entries.
	 */
	@Override
	public void onDisable() {
		for (Arena arena : Arenas.getArenas()) {
			arena.resetEverything();
			arena.xplevel.clear();
			arena.armor.clear();
			arena.items.clear();
		}
	}

	/**
	 * Filled during field initialisation, before onEnable runs; the methods in this class call
	 * getConfig() directly instead of reading this field.
	 */
	public FileConfiguration config = getConfig();
	/**
	 * Stays null when setupActionbar finds no matching server version, so getActionbar can return
	 * null.
	 */
	private Actionbar actionbar;

	/**
	 * Set in onEnable from whether a plugin named Vault is present, not from whether an Economy
	 * provider was found.
	 */
	public boolean usingVault;
	public boolean usingBoss;

	/**
	 * Stores only the world name and x, y, z of the player's position under lobby.*; yaw and pitch
	 * are dropped. The file is saved at once, so the lobby survives a restart.
	 */
	public void setLobby(Player p) {
		arenasConfig.getConfig().set("lobby.world", p.getLocation().getWorld().getName());
		arenasConfig.getConfig().set("lobby.x", p.getLocation().getX());
		arenasConfig.getConfig().set("lobby.y", p.getLocation().getY());
		arenasConfig.getConfig().set("lobby.z", p.getLocation().getZ());
		arenasConfig.save();
	}

	/**
	 * Rebuilds the lobby from lobby.*; a missing coordinate reads as 0.0 through getDouble's
	 * default. The four-argument Location constructor leaves yaw and pitch at zero.
	 */
	public Location getLobby() {
		World w = Bukkit.getWorld(arenasConfig.getConfig().getString("lobby.world"));
		double x = arenasConfig.getConfig().getDouble("lobby.x");
		double y = arenasConfig.getConfig().getDouble("lobby.y");
		double z = arenasConfig.getConfig().getDouble("lobby.z");
		return new Location(w, x, y, z);
	}

	/**
	 * CraftBukkit's server class lives in a package such as org.bukkit.craftbukkit.v1_12_R1, so
	 * splitting on dots and taking index 3 yields "v1_12_R1". A package with fewer than four
	 * segments throws, and the method returns false.
	 */
	private boolean setupActionbar() {
		String version;
		try {
			version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		} catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
			return false;
		}
		// Matching is exact and case-sensitive. Any version not in this chain, such as v1_8_R1 or
		// anything newer than v1_14_R1, leaves actionbar null.
		if (version.equals("v1_8_R2")) {
			actionbar = new Actionbar_1_8_R2();
		} else if (version.equals("v1_8_R3")) {
			actionbar = new Actionbar_1_8_R3();
		} else if (version.equals("v1_9_R1")) {
			actionbar = new ActionBar_1_9_R1();
		} else if (version.equals("v1_9_R2")) {
			actionbar = new ActionBar_1_9_R2();
		} else if (version.equals("v1_10_R1")) {
			actionbar = new ActionBar_1_10_R1();
		} else if (version.equals("v1_11_R1")) {
			actionbar = new ActionBar_1_11_R1();
		} else if (version.equals("v1_12_R1")) {
			actionbar = new ActionBar_1_12_R1();
		} else if (version.equals("v1_13_R1")) {
			actionbar = new ActionBar_1_13_R1();
		} else if (version.equals("v1_13_R2")) {
			actionbar = new ActionBar_1_13_R2();
		} else if (version.equals("v1_14_R1")) {
			actionbar = new ActionBar_1_14_R1();
		}
		// True only when one of the branches above created an instance.
		if (actionbar != null)
			return true;
		else
			return false;

	}

	public Actionbar getActionbar() {
		return actionbar;
	}

	/**
	 * replaceAll takes a regex, but "&" has no special meaning there, so every ampersand becomes a
	 * section sign, including literal ones: "&aHi & bye" becomes "§aHi § bye".
	 */
	public String prepareColors(String message) {
		return message.replaceAll("&", "§");
	}

	/**
	 * Asks the services manager for Vault's Economy registration and stores the provider. onEnable
	 * ignores the boolean result, so a missing provider only shows up as economy staying null.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		if (economy != null)
			return true;
		else
			return false;
	}

	/**
	 * The steps run in a fixed order: listeners, version gate, config.yml, action bar,
	 * messages.yml, Datas.yml, arenas.yml, Vault, and last the arenas. The arenas are built last
	 * because the Arena constructor receives this plugin after all files are loaded.
	 */
	public void onEnable() {
		String packageName = getServer().getClass().getPackage().getName();
		// Takes the last package segment, e.g. "v1_14_R1". On a normal CraftBukkit server this is
		// the same value setupActionbar reads at index 3.
		String version = packageName.substring(packageName.lastIndexOf('.') + 1);
		// The listeners are registered before the version check, so they are registered even on
		// the run that disables itself below.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getPluginManager().registerEvents(new SignEvent(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new SpectatorListners(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new GameEvents(this), this);
		// Version Checker
		if (version.equalsIgnoreCase("v1_8_R1")) {
			Bukkit.getPluginManager().disablePlugin(this);
			getLogger().log(Level.WARNING, "Your version is not supported please upgrade to 1.8.3 or higher!");

			return;
		}

		// copyDefaults(true) followed by saveConfig writes any default keys missing from
		// config.yml into the file. setInventory later reads the Items.* entries from this config.
		getConfig().options().copyDefaults(true);

		saveConfig();
		if (setupActionbar()) {
			getLogger().info("Actionbar Enabled!");
			getLogger().info("Server Version: " + version);
		} else {
			getLogger().info("Failed to enable Actionbar!");
			getLogger().info("Server Version: " + version);
		}

		// Each addDefault below only supplies a value for a key the file lacks; with
		// copyDefaults(true), msg.save writes those defaults out. Texts already edited in
		// messages.yml are kept.
		msg = new messages(new File(getDataFolder() + "/messages.yml"));
		msg.getConfig().options().copyDefaults(true);

		// A multi-line default. givePlayerAchievement sends each line after filling
		// %achievementName% and %achievementDesc%.
		ArrayList<String> achievementMessage = new ArrayList<String>();
		achievementMessage.add("\u00a78\u00a7l\u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0  \u00a7a\u00a7lACHIEVEMENT GET! \u00a78\u00a7l\u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0");
		achievementMessage.add("§b§lName");
		achievementMessage.add("§7%achievementName%");
		achievementMessage.add("§b§lDescription");
		achievementMessage.add("§7%achievementDesc%");
		achievementMessage.add("\u00a78\u00a7l\u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0 \u25a0");
		msg.getConfig().addDefault("Achievements.message", achievementMessage);

		msg.getConfig().addDefault("Game.player-elimanted-message",
				"&8&l▌ &6OITC &8▌ &3%name% &6has been elimanted from the game");
		msg.getConfig().addDefault("Game.game-over",
				"&8&l▌ &6OITC &8▌ &c&lGame Over. &6The game will restart in 10 seconds!");
		msg.getConfig().addDefault("Game.player-killed-message", "&8&l▌ &6OITC &8▌ &3%player% &6has been killed!");
		msg.getConfig().addDefault("Game.arena-stopping-message",
				"&8&l▌ &6OITC &8▌ &7This arena is on stopping state!");
		msg.getConfig().addDefault("Game.need-more-players",
				"&8&l▌ &6OITC &8▌ &7 &cYou can''t start arena with 1 player");
		msg.getConfig().addDefault("Game.player-already-arena",
				"&8&l▌ &6OITC &8▌ &7 &7You are already in an arena, If you want to leave type /oitc leave");

		msg.getConfig().addDefault("Game.arena-full-message", "&8&l▌ &6OITC &8▌ &7 &7This arena is full!");

		msg.getConfig().addDefault("Game.player-joined-message", "&3%player% &7is ready to shoot");
		msg.getConfig().addDefault("Game.arena-full-message", "&8&l▌ &6OITC &8▌ &cThat arena is full !");
		msg.getConfig().addDefault("Game.player-leave-message", "&8&l▌ &6OITC &8▌ &3%player% &6has left the game");
		msg.getConfig().addDefault("Game.arena-ingame-message", "&8&l▌ &6OITC &8▌&cThat arena is ingame");

		msg.getConfig().addDefault("Game.game-starting-message", "&8&l▌ &6OITC &8▌ &6Grace peroid is started!");
		msg.getConfig().addDefault("Game.arena-already-created",
				"&8&l▌ &6OITC &8▌  &3%arena% &6is already created !");
		msg.getConfig().addDefault("Game.lives-message", "&8&l▌ &6OITC &8▌ &6You have &5%lives% &6 lives left.");

		// Placeholders such as %kills%, %lives%, %minplayers% and %countdown% are left for the
		// code that shows the action bar to fill in.
		msg.getConfig().addDefault("Actionbar.text", "Kills &7&l>> &e%kills% &7&l▌ &fLives Left &7&l>> &e%lives%");
		msg.getConfig().addDefault("Actionbar.lobby", "&e%minplayers% players needed to start...");
		msg.getConfig().addDefault("Actionbar.countdown", "&aStarting game in &a&l%countdown%");

		msg.getConfig().addDefault("Menu.Spectate.title", "Who do you want to spectate?");
		msg.getConfig().addDefault("Menu.Unlocked_Achievements.title", "[AM] Achievement Menu");
		msg.getConfig().addDefault("Menu.Locked_Achievements.title", "[AM] Achievement Menu");

		msg.getConfig().addDefault("Commands.add-spec-message",
				"&8&l▌ &6OITC &8▌ &6You have added spectator location for &3%arena%");
		msg.getConfig().addDefault("Commands.set-live-message",
				"&8&l▌ &6OITC &8▌ &6You set lives for &3%arena%&6. lives: &3%lives%");
		msg.getConfig().addDefault("Commands.time-left-message",
				"&8&l▌ &6OITC &8▌ &6You set time left for %arena%, timer is now: %time%");
		msg.getConfig().addDefault("Commands.arena-created-message", "&8&l▌ &6OITC &8▌ &6Arena created!");
		msg.getConfig().addDefault("Commands.not-an-number",
				"&8&l▌ &6OITC &8▌ &cThe max players you entered is not an number please try again");
		msg.getConfig().addDefault("Commands.add-spawn-message",
				"&8&l▌ &6OITC &8▌ &6You have added spawn for &3%arena%");
		msg.getConfig().addDefault("Commands.arena-not-exits", "&8&l▌ &6OITC &8▌ &3%arena% &6is not exits");
		msg.getConfig().addDefault("Commands.arena-deleted-message",
				"&8&l▌ &6OITC &8▌ &6You deleted arena &e%arena%!");
		msg.getConfig().addDefault("Commands.reload-command-message", "&8&l▌ &6OITC &8▌ &6Reloaded!");
		msg.getConfig().addDefault("Commands.setmain-lobby-message", "&8&l▌ &6OITC &8▌ &6You set main lobby for OITC");
		msg.getConfig().addDefault("Commands.arena-started-message",
				"&8&l▌ &6OITC &8▌ &3%player% &6has started arena &3%arena%!");
		msg.getConfig().addDefault("Commands.set-lobby-message",
				"&8&l▌ &6OITC &8▌ &6You have set lobby for arena &3%arena%");
		msg.getConfig().addDefault("Commands.arena-stopped-message",
				"&8&l▌ &6OITC &8▌ &3%player% &6has stopped arena &3%arena%!");
		msg.getConfig().addDefault("Commands.setmin-players-message",
				"&8&l▌ &6OITC &8▌ &6You set min players for &3%arena%&6. Min players: &3%min%");
		msg.getConfig().addDefault("Commands.setmax-players-message",
				"&8&l▌ &6OITC &8▌ &6You set max players for &3%arena%&6. Max players: &3%max%");
		msg.getConfig().addDefault("Commands.setcountdown-players-message",
				"&8&l▌ &6OITC &8▌ &6You set countdown players for &3%arena%&6. Lobby countdown timer: &3%countdown%");

		msg.getConfig().addDefault("Commands.arena-already-started",
				"&8&l▌ &6OITC &8▌ &3%arena% &6is already started");
		msg.getConfig().addDefault("Commands.not-enough-players", "&8&l▌ &6OITC &8▌ &6Not enough players to start!");
		msg.getConfig().addDefault("Commands.arena-already-created",
				"&8&l▌ &6OITC &8▌ &6Arena &3%arena% &6failed to create because it already exits!h");
		msg.getConfig().addDefault("Commands.need-more-players",
				"&8&l▌ &6OITC &8▌ &6It is not enough players to start this arena");

		// Lobby statistics labels. The first to fifth lines further down use %score% and %name%,
		// which updateKills fills in for each leaderboard slot.
		msg.getConfig().addDefault("Scoreboard.lobby-title", "&eYour OITC Stats");
		msg.getConfig().addDefault("Scoreboard.points", "&aPoints");
		msg.getConfig().addDefault("Scoreboard.arrowhit", "&bArrow Hit");
		msg.getConfig().addDefault("Scoreboard.arrowfired", "&bArrow Fired");
		msg.getConfig().addDefault("Scoreboard.victories", "&bVictories");
		msg.getConfig().addDefault("Scoreboard.deaths", "&bDeaths");
		msg.getConfig().addDefault("Scoreboard.kills", "&bKills");
		msg.getConfig().addDefault("Scoreboard.gameplayed", "&bGames Played");

		msg.getConfig().addDefault("Scoreboard.time-left", "&c&lTime Left");
		msg.getConfig().addDefault("Scoreboard.leaders", "&e&lLeaders");
		msg.getConfig().addDefault("Scoreboard.no-first", "&7No First, yet");
		msg.getConfig().addDefault("Scoreboard.no-second", "&7No Second, yet");
		msg.getConfig().addDefault("Scoreboard.no-third", "&7No Third, yet");
		msg.getConfig().addDefault("Scoreboard.no-fourth", "&7No fourth, yet");
		msg.getConfig().addDefault("Scoreboard.no-fifth", "&7No fifth, yet");
		msg.getConfig().addDefault("Scoreboard.server-ip", "&aYourServer&9IP");
		msg.getConfig().addDefault("Scoreboard.ingame-title", "&e&lServerName &8>> &3&lOITC");
		msg.getConfig().addDefault("Scoreboard.first", "&a%score% &8- &7%name%");
		msg.getConfig().addDefault("Scoreboard.second", "&a%score% &8- &7%name%");
		msg.getConfig().addDefault("Scoreboard.third", "&a%score% &8- &7%name%");
		msg.getConfig().addDefault("Scoreboard.fourth", "&a%score% &8- &7%name%");
		msg.getConfig().addDefault("Scoreboard.fifth", "&a%score% &8- &7%name%");

		msg.getConfig().addDefault("Title.title-winner-message", "&e%winner%");
		msg.getConfig().addDefault("Title.subtitle-winner-message", "&9is the WINNER");
		msg.getConfig().addDefault("Title.on-kill", "&a&l+ &b&l1 KILL");

		msg.getConfig().addDefault("Signs.header", "&b[&6OITC&b]");
		msg.getConfig().addDefault("Signs.arena", "&a%arena%");
		msg.getConfig().addDefault("Signs.starting", "&6Starting");
		msg.getConfig().addDefault("Signs.ingame", "&4In-Game");
		msg.getConfig().addDefault("Signs.lobby", "&aWaiting");
		msg.getConfig().addDefault("Signs.pregame", "&cPreGame");
		msg.getConfig().addDefault("Signs.stopping", "&4&lStopping");
		msg.getConfig().addDefault("Signs.players", "&5%players%/%maxplayers%");
		// Persists the defaults added above; until this save they exist only in memory.
		msg.save();

		// Datas.yml holds per-player achievement flags and dates, keyed by player name (see
		// givePlayerAchievement).
		data = new data(new File(getDataFolder() + "/Datas.yml"));
		data.getConfig().options().copyDefaults(true);
		data.save();
		// arenas.yml holds lobby.*, arena-list, and per-arena keys such as MinPlayers, MaxPlayers,
		// Countdown, Lives, World and the Spawns section.
		arenasConfig = new arenas(new File(getDataFolder() + "/arenas.yml"));
		arenasConfig.getConfig().options().copyDefaults(true);
		arenasConfig.save();
		// The check looks only at whether Vault is present. usingVault becomes true even if
		// setupEconomy finds no Economy provider.
		if (getServer().getPluginManager().getPlugin("Vault") != null) {
			setupEconomy();
			usingVault = true;
			Bukkit.getServer().getConsoleSender().sendMessage("Vault has been detected!");
		} else {

			usingVault = false;
			Bukkit.getServer().getConsoleSender()
					.sendMessage("OITC failed to detect Vault! No worries! I am going to switch to OITC's plugins system!");
		}
		// Every name in arena-list becomes an Arena added to the static registry. The command
		// handlers rely on this when they call Arenas.getArena for a name they found in
		// arena-list.
		for (String x : arenasConfig.getConfig().getStringList("arena-list")) {
			Arena a = new Arena(x, this);
			Arenas.addArena(a);
		}

	}

	public void setupMode(Player player, String msg2) {

	}

	/**
	 * Scans every registered arena and returns true on the first one that reports the player as a
	 * spectator; false when none does or the registry is empty.
	 */
	public boolean isSpectator(Player p) {
		for (Arena a : Arenas.getArenas()) {
			if (a.isSpectator(p))
				return true;
		}
		return false;
	}

	/**
	 * Names are compared exactly against arena-list, so "Duel" and "duel" count as different
	 * arenas. "/oitc create duel 8" appends duel, registers a new Arena, then writes
	 * duel.MinPlayers 3, Countdown 25, Lives 5, the creator's world and MaxPlayers 8.
	 */
	public void createarena(String name, Player p, Integer max) {
		List<String> list = arenasConfig.getConfig().getStringList("arena-list");
		if (list.contains(name)) {
			p.sendMessage(msg.getConfig().getString("Commands.arena-already-created")
					.replaceAll("&", "§").replaceAll("%arena%", name));
			return;
		}
		// The list is written back with set so the configuration holds the new name before the
		// first save.
		list.add(name);
		arenasConfig.getConfig().set("arena-list", list);
		// The Arena object is built before the per-arena defaults below are written to the config.
		Arena ar = new Arena(name, this);
		arenasConfig.save();
		p.sendMessage(msg.getConfig().getString("Commands.arena-created-message").replaceAll("&", "§")
				.replaceAll("%arena%", name));
		// The arena is registered only after the confirmation is sent, and the second save below
		// stores the defaults.
		Arenas.addArena(ar);
		arenasConfig.getConfig().set(name + ".MinPlayers", 3);
		arenasConfig.getConfig().set(name + ".Countdown", 25);
		arenasConfig.getConfig().set(name + ".Lives", 5);
		arenasConfig.getConfig().set(name + ".World", p.getLocation().getWorld().getName());
		arenasConfig.getConfig().set(name + ".MaxPlayers", max);
		arenasConfig.save();
	}

	/**
	 * Takes a name out of arena-list and sets the Spawns.<name>, Arenas.<name> and <name> sections
	 * to null, which removes them from the YAML. A name not in the list gets the arena-not-exits
	 * message and nothing changes.
	 */
	public void removearena(String name, Player p) {
		List<String> list = arenasConfig.getConfig().getStringList("arena-list");
		if (!list.contains(name)) {
			p.sendMessage(
					msg.getConfig().getString("Commands.arena-not-exits").replaceAll("&", "§").replace("%arena%", name));
			return;
		}
		list.remove(name);
		arenasConfig.getConfig().set("arena-list", list);
		arenasConfig.getConfig().set("Spawns." + name, null);
		arenasConfig.getConfig().set("Arenas." + name, null);
		arenasConfig.getConfig().set(name, null);
		arenasConfig.save();
		p.sendMessage(
				msg.getConfig().getString("Commands.arena-deleted-message").replaceAll("&", "§").replaceAll("%arena%", name));
	}

	/**
	 * Accepts anything Integer.parseInt accepts: "-5" and "+3" give true; "3.0", "" and
	 * "3000000000" (beyond int range) give false.
	 */
	public boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Handles only the "oitc" label sent by a player. Console senders and other labels fall
	 * straight through to the final return true, which also keeps Bukkit from printing a usage
	 * line. Subcommands are chosen first by args.length and then by args[0], ignoring case.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("oitc") && sender instanceof Player) {

			Player p = (Player) sender;
			// With no arguments, holders of OITC.admin get the full command list and other players
			// get only join and leave.
			if (args.length == 0) {
				if (p.hasPermission("OITC.admin")) {
					ArrayList<String> adminhelp = new ArrayList<String>();
					adminhelp.add(
							"\u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e  \u00a7a\u00a7lOITC   \u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e");
					adminhelp.add("§e§l/oitc join §c§l<arena> §7(§2Use this command to join an arena§7)");
					adminhelp.add(
							"§e§l/oitc leave §7(§2Use this command to leave an arena that you currently in!§7)");
					adminhelp.add("§e§l/oitc create §c§larena max §7(§2Use this command to join an arena§7)");
					adminhelp.add(
							"§e§l/oitc remove §c§larena §7(§2Use this command to remove an arena! §c§l§nONCE YOU EXECUTE THE COMMAND YOU CANNOT UNDO!§7)");
					adminhelp.add("§e§l/oitc list §7(§2Use this command to show all arenas created§7)");
					adminhelp.add(
							"§e§l/oitc addspec §c§larena §7(§2Use this command to set the location for spectator§7)");
					adminhelp.add(
							"§e§l/oitc reloadConfig §7(§2Use this command to reload all the files §c§lONCE YOU EXECUTE THE COMMAND ALL ARENAS WILL RESTART§7)");
					adminhelp.add(
							"§e§l/oitc addspawn §c§larena §7(§2Use this command to set spawns locations§7)");
					adminhelp.add(
							"§e§l/oitc setgloballobby §7(§2Use this command to set main lobby location §7)");
					adminhelp.add(
							"§e§l/oitc setlobby §c§larena §7(§2Use this command to set lobby for a certain arena §7)");
					adminhelp.add(
							"§e§l/oitc start §c§larena §7(§2Use this command to start an arena §7)");
					adminhelp.add(
							"§e§l/oitc stop §c§larena §7(§2Use this command to stop an arena§7)");
					adminhelp.add(
							"§e§l/oitc setmin §c§larena §c§lmin §7(§2Use this command to set min players for a certain arena§7)");
					adminhelp.add(
							"§e§l/oitc setmax §c§larena §c§lmax §7(§2Use this command to set max players for a certain arena§7)");
					adminhelp.add(
							"§e§l/oitc setlives §c§larena §c§llives §7(§2Use this command to set lives for players for a certain arena§7)");
					adminhelp.add(
							"§e§l/oitc setcountdown §c§larena §c§llives §7(§2Use this command to set countdown timer for a certain arena§7)");
					adminhelp.add(
							"\u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e   \u00a7a\u00a7lADMIN   \u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e");
					for (String str : adminhelp)
						p.sendMessage(str);
				} else {
					ArrayList<String> help = new ArrayList<String>();
					help.add("\u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e  \u00a7a\u00a7lOITC   \u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e ");
					help.add("§e§l/oitc join §c§l<arena> §7(§2Use this command to join an arena§7)");
					help.add("§e§l/oitc leave §7(§2Use this command to leave an arena that you currently in!§7)");
					help.add("\u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e \u00a7a\u00a7lPLAYER   \u00a76\u00a7l\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e\u220e");
					for (String str : help)
						p.sendMessage(str);

				}
			}

			// Arguments of length two are handled in two separate groups; this first group covers
			// addspawn and addspec. For players without OITC.admin, nothing happens and no message
			// is sent.
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("addspawn")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						// The arena is looked up in the registry by the name just found in
						// arena-list, so the two must stay in step: onEnable and createarena
						// register every listed name.
						Arena a = Arenas.getArena(args[1]);
						a.addSpawn(p.getLocation());
						p.sendMessage(msg.getConfig().getString("Commands.add-spawn-message").replaceAll("&", "§")
								.replaceAll("%arena%", a.getName()));
					}

				}
				if (args[0].equalsIgnoreCase("addspec")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						a.addSpec(p.getLocation());
						p.sendMessage(msg.getConfig().getString("Commands.add-spec-message").replaceAll("&", "§")
								.replaceAll("%arena%", a.getName()));
					}
				}
			}
			// The setters store any value isInt accepts, including zero or negative numbers,
			// directly under <arena>.<Key> and save at once. A non-number sends the not-an-number
			// text.
			if (args.length == 3) {
				if (args[0].equalsIgnoreCase("setmin")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						// Example: "/oitc setmin duel 4" sets duel.MinPlayers to 4, and the
						// reply's %min% becomes "4".
						if (isInt(args[2])) {
							arenasConfig.getConfig().set(a.getName() + ".MinPlayers", Integer.parseInt(args[2]));
							p.sendMessage(msg.getConfig().getString("Commands.setmin-players-message")
									.replaceAll("&", "§").replaceAll("%arena%", a.getName()).replaceAll("%min%", args[2]));
							arenasConfig.save();
						} else {
							p.sendMessage(
									msg.getConfig().getString("Commands.not-an-number").replaceAll("&", "§"));
						}
					}
				}
				if (args[0].equalsIgnoreCase("setmax")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");

						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						if (isInt(args[2])) {
							arenasConfig.getConfig().set(a.getName() + ".MaxPlayers", Integer.parseInt(args[2]));
							p.sendMessage(msg.getConfig().getString("Commands.setmax-players-message")
									.replaceAll("&", "§").replaceAll("%arena%", a.getName()).replaceAll("%max%", args[2]));
							arenasConfig.save();
						} else {
							p.sendMessage(
									msg.getConfig().getString("Commands.not-an-number").replaceAll("&", "§"));
						}
					}
				}
				if (args[0].equalsIgnoreCase("setcountdown")) {
					if (p.hasPermission("OITC.admin")) {

						List<String> list = arenasConfig.getConfig().getStringList("arena-list");

						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						if (isInt(args[2])) {
							arenasConfig.getConfig().set(a.getName() + ".Countdown", Integer.parseInt(args[2]));
							p.sendMessage(msg.getConfig().getString("Commands.setcountdown-players-message")
									.replaceAll("&", "§").replaceAll("%arena%", a.getName())
									.replaceAll("%countdown%", args[2]));
							arenasConfig.save();
						} else {
							p.sendMessage(
									msg.getConfig().getString("Commands.not-an-number").replaceAll("&", "§"));
						}
					}
				}
				if (args[0].equalsIgnoreCase("setlives")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits").replaceAll("&", "§")
									.replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						if (isInt(args[2])) {
							arenasConfig.getConfig().set(a.getName() + ".Lives", Integer.parseInt(args[2]));
							p.sendMessage(msg.getConfig().getString("Commands.set-live-message").replaceAll("&", "§")
									.replaceAll("%arena%", a.getName()).replaceAll("%lives%", args[2]));
							arenasConfig.save();
						} else {
							p.sendMessage(
									msg.getConfig().getString("Commands.not-an-number").replaceAll("&", "§"));
						}
					}
				}
				// "/oitc create <name> <max>" needs an integer max. createarena itself reports a
				// duplicate name.
				if (args[0].equalsIgnoreCase("create")) {
					if (p.hasPermission("OITC.admin")) {
						if (isInt(args[2])) {
							createarena(args[1], p, Integer.parseInt(args[2]));
						} else {
							p.sendMessage(
									msg.getConfig().getString("Commands.not-an-number").replaceAll("&", "§"));
						}
					}
				}
			}
			// Single-word subcommands. leave needs no permission; the others require OITC.admin
			// and otherwise do nothing silently.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("leave")) {
					// A player who is in no arena gets no reply.
					if (Arenas.isInArena(p)) {
						Arena a = Arenas.getArena(p);
						a.removePlayer(p);
					}
				}
				if (args[0].equalsIgnoreCase("list")) {
					if (p.hasPermission("OITC.admin")) {
						p.sendMessage(ChatColor.YELLOW + "Arenas List");
						p.sendMessage(ChatColor.YELLOW + "" + ChatColor.STRIKETHROUGH + "=============");
						for (String x : arenasConfig.getConfig().getStringList("arena-list")) {
							p.sendMessage(ChatColor.YELLOW + "Arena: " + ChatColor.RED + x);
						}
					}
				}
				if (args[0].equalsIgnoreCase("create")) {
					if (p.hasPermission("OITC.admin")) {
						p.sendMessage(ChatColor.RED + "Wrong args please use /oitc create <arena> <max>");
					}
				}
				// Every arena is stopped before the four files are reloaded, so games in progress
				// end first. The Arena objects already in the registry are kept and not rebuilt
				// from arena-list.
				if (args[0].equalsIgnoreCase("reloadConfig")) {
					if (p.hasPermission("OITC.admin")) {
						for (Arena a : Arenas.getArenas()) {
							a.stop();
						}
						reloadConfig();
						msg.reload();
						arenasConfig.reload();
						data.reload();
						p.sendMessage(
								msg.getConfig().getString("Commands.reload-command-message").replaceAll("&", "§"));
					}
				}
				// The confirmation is sent before setLobby saves the location.
				if (args[0].equalsIgnoreCase("setgloballobby")) {
					if (p.hasPermission("OITC.admin")) {
						p.sendMessage(
								msg.getConfig().getString("Commands.setmain-lobby-message").replaceAll("&", "§"));
						setLobby(p);
					}
				}
			}

			// Second group for two-word subcommands: start, create usage, join, setlobby, stop and
			// remove.
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("start")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						// Starting an arena that is already INGAME or STARTING returns silently,
						// with no message.
						if (a.getState() == GameState.INGAME) {
							return true;
						}
						if (a.getState() == GameState.STARTING) {
							return true;
						}
						// Needs at least two players. With 1 player the caller gets
						// need-more-players; with 2 or more the game starts, everyone in the arena
						// is told, and the join signs are refreshed.
						if (a.players.size() >= 2) {
							a.start();
							a.sendAll(msg.getConfig().getString("Commands.arena-started-message").replaceAll("&", "§")
									.replaceAll("%arena%", a.getName()).replaceAll("%player%", p.getName()));
							a.updateSigns();
						} else {
							p.sendMessage(
									msg.getConfig().getString("Commands.need-more-players").replaceAll("&", "§"));
						}
					}
				}
				if (args[0].equalsIgnoreCase("create")) {
					if (p.hasPermission("OITC.admin")) {
						p.sendMessage(ChatColor.RED + "Wrong arguments please use /oitc create <arena> <max>");
					}
				}
				// join has no permission check; any player may join an arena whose name is listed
				// in arena-list.
				if (args[0].equalsIgnoreCase("join")) {
					List<String> list = arenasConfig.getConfig().getStringList("arena-list");
					if (!list.contains(args[1])) {
						p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
								.replaceAll("&", "§").replace("%arena%", args[1]));
						return true;
					}
					Arena a = Arenas.getArena(args[1]);
					a.addPlayer(p);
				}
				if (args[0].equalsIgnoreCase("setlobby")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						a.setLobbySpawn(p.getLocation());
						p.sendMessage(msg.getConfig().getString("Commands.set-lobby-message").replaceAll("&", "§")
								.replaceAll("%arena%", a.getName()));
					}
				}
				if (args[0].equalsIgnoreCase("stop")) {
					if (p.hasPermission("OITC.admin")) {
						List<String> list = arenasConfig.getConfig().getStringList("arena-list");
						if (!list.contains(args[1])) {
							p.sendMessage(msg.getConfig().getString("Commands.arena-not-exits")
									.replaceAll("&", "§").replace("%arena%", args[1]));
							return true;
						}
						Arena a = Arenas.getArena(args[1]);
						// Stopping an arena that is in LOBBY state returns silently.
						if (a.state == GameState.LOBBY) {
							return true;
						}
						a.stop();
						a.sendAll(msg.getConfig().getString("Commands.arena-stopped-message").replaceAll("&", "§")
								.replaceAll("%arena%", a.getName()).replaceAll("%player%", p.getName()));
						a.updateSigns();
					}
				}
				// removearena checks existence and sends its own messages.
				if (args[0].equalsIgnoreCase("remove")) {
					if (p.hasPermission("OITC.admin")) {
						removearena(args[1], p);
					}
				}
			}
		}

		return true;
	}

	/**
	 * Looks up Datas.yml under <playerName>.Achievements.<achievementName>. Any non-null value
	 * counts as earned, so the record depends on the player's name and not their UUID.
	 */
	public boolean hasPlayerAchievement(String name, AchievementManager a) {
		if (data.getConfig().get(name + ".Achievements." + a.getName()) != null)
			return true;
		return false;
	}

	/**
	 * Grants an achievement at most once per player name. It sets the flag to true, stores the
	 * date as two-digit day, two-digit month and four-digit year, sends each configured message
	 * line, and then saves Datas.yml.
	 */
	public void givePlayerAchievement(Player p, AchievementManager a) {
		String name = p.getName();
		if (!hasPlayerAchievement(name, a)) {
			String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());
			data.getConfig().set(p.getName() + ".Achievements." + a.getName(), true);
			data.getConfig().set(p.getName() + ".AchievementsDate." + a.getName(), currentDate);
			for (String x : msg.getConfig().getStringList("Achievements.message")) {
				// The ampersand swap runs before the placeholders are filled, so colour codes
				// written with & in an achievement name or description are still converted by
				// translateAlternateColorCodes below.
				String line = x.replaceAll("&", "§").replaceAll("%achievementName%", a.getName())
						.replaceAll("%achievementDesc%", a.getDescription());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
			}
			data.save();
		}
	}

	/**
	 * Rewrites the five leaderboard lines on the arena's ingame objective at scores 8 down to 4,
	 * in slot order. An empty top slot shows the matching no-first to no-fifth text; a filled slot
	 * shows that player's scoreforplayers value and name. The player must be in an arena, since
	 * its arena is used without a null check.
	 */
	public void updateKills(Player p) {
		Arena a = Arenas.getArena(p);
		// Example: if top slot 0 holds a player with 3 points, "&a%score% &8- &7%name%" becomes
		// "§a3 §8- §7" followed by the player's name, shown at score 8.
		Score score0 = a.ingameObjective.getScore(a.getTops()[0] == null ? msg.getConfig().getString("Scoreboard.no-first")
				.replaceAll("&", "§")
				: msg.getConfig().getString("Scoreboard.first").replaceAll("&", "§")
				.replaceAll("%score%", String.valueOf(a.scoreforplayers.get(a.getTops()[0])))
				.replaceAll("%name%", a.getTops()[0].getName()));
		score0.setScore(8);

		Score score1 = a.ingameObjective.getScore(a.getTops()[1] == null ? msg.getConfig().getString("Scoreboard.no-second")
				.replaceAll("&", "§")
				: msg.getConfig().getString("Scoreboard.second").replaceAll("&", "§")
				.replaceAll("%score%", String.valueOf(a.scoreforplayers.get(a.getTops()[1])))
				.replaceAll("%name%", a.getTops()[1].getName()));
		score1.setScore(7);
		Score score2 = a.ingameObjective.getScore(a.getTops()[2] == null ? msg.getConfig().getString("Scoreboard.no-third")
				.replaceAll("&", "§")
				: msg.getConfig().getString("Scoreboard.third").replaceAll("&", "§")
				.replaceAll("%score%", String.valueOf(a.scoreforplayers.get(a.getTops()[2])))
				.replaceAll("%name%", a.getTops()[2].getName()));
		score2.setScore(6);
		Score score3 = a.ingameObjective.getScore(a.getTops()[3] == null ? msg.getConfig().getString("Scoreboard.no-fourth")
				.replaceAll("&", "§")
				: msg.getConfig().getString("Scoreboard.fourth").replaceAll("&", "§")
				.replaceAll("%score%", String.valueOf(a.scoreforplayers.get(a.getTops()[3])))
				.replaceAll("%name%", a.getTops()[3].getName()));
		score3.setScore(5);
		Score score4 = a.ingameObjective.getScore(a.getTops()[4] == null ? msg.getConfig().getString("Scoreboard.no-fifth")
				.replaceAll("&", "§")
				: msg.getConfig().getString("Scoreboard.fifth").replaceAll("&", "§")
				.replaceAll("%score%", String.valueOf(a.scoreforplayers.get(a.getTops()[4])))
				.replaceAll("%name%", a.getTops()[4].getName()));
		score4.setScore(4);
	}

	/**
	 * Adds one unnamed arrow to the first free space, unlike the named arrow stack that
	 * setInventory places in slot 8.
	 */
	public void addArrow(Player p) {
		ItemStack i = new ItemStack(Material.ARROW, 1);
		p.getInventory().addItem(i);

	}

	/**
	 * Builds the game kit from config.yml's Items.* keys and replaces the player's inventory with
	 * it. Items.Sword.Material must be an exact Material constant name, otherwise Material.valueOf
	 * throws IllegalArgumentException. The player must be in an arena, since its lives map is
	 * read.
	 */
	public void setInventory(Player p) {
		Arena a = Arenas.getArena(p);
		ItemStack bow = new ItemStack(Material.BOW, 1);
		ItemMeta bowMeta = bow.getItemMeta();
		bowMeta.setDisplayName(getConfig().getString("Items.Bow.Name").replaceAll("&", "§"));
		bowMeta.spigot().setUnbreakable(true);
		bow.setItemMeta(bowMeta);
		ItemStack arrow = new ItemStack(Material.ARROW, getConfig().getInt("Items.Arrow.Amount"));
		ItemMeta arrowMeta = arrow.getItemMeta();
		arrowMeta.setDisplayName(getConfig().getString("Items.Arrow.Name").replaceAll("&", "§"));
		arrow.setItemMeta(arrowMeta);
		ItemStack sword = new ItemStack(Material.valueOf(getConfig().getString("Items.Sword.Material")), 1);
		ItemMeta swordMeta = sword.getItemMeta();
		swordMeta.setDisplayName(getConfig().getString("Items.Sword.Name").replaceAll("&", "§"));
		swordMeta.spigot().setUnbreakable(true);
		sword.setItemMeta(swordMeta);
		ItemStack lives = new ItemStack(Material.REDSTONE, 1);
		ItemMeta livesMeta = lives.getItemMeta();
		livesMeta.setDisplayName(getConfig().getString("Items.Redstone.Name").replaceAll("&", "§"));
		lives.setItemMeta(livesMeta);
		// The inventory is cleared before anything is added, so the sword and bow fall into the
		// first free slots, 0 and 1.
		p.getInventory().clear();
		// The redstone stack size shows the lives left: 4 lives gives four redstone. A player
		// missing from the lives map keeps a single redstone and gets an error line.
		if(a.lives.containsKey(p)) {
			lives.setAmount(a.lives.get(p));
		} else {
			p.sendMessage(ChatColor.RED + "Error: You are not added to lives.");
		}
		p.getInventory().addItem(sword);
		p.getInventory().addItem(bow);
		// Fixed slots: slot 8 holds the arrow stack and slot 7 the lives.
		p.getInventory().setItem(8, arrow);
		p.getInventory().setItem(7, lives);

		// Sends the rebuilt inventory to the client so the changes show at once.
		p.updateInventory();
	}

}
