/*
 * Stand-in for the host (stubs/): a 1.12 server with one world, `world`, run from a console.
 * It loads the plug-in that plugin.yml names in a class loader of its own, as a server does,
 * enables it, and runs console lines (README lists them) until `stop` or the end of input.
 * Started with the argument `vault`, it loads the Vault stand-in first.
 */
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines other than login, wait, block and stop begin with a player name, and act turns the
 * rest into the matching event. Each event goes through call, and its outcome is applied only when
 * no listener cancelled it. getWorld matches the name exactly, where Bukkit ignores case.
 */
public class CraftServer implements Server {

	private final File root;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
	private final BukkitScheduler scheduler;
	private final PluginManager pluginManager;
	private final ServicesManager servicesManager = new ServicesManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console;
	private JavaPlugin plugin;

	/** A server whose plugins/ folder is in root and whose console prints to out. */
	public CraftServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		this.scheduler = new BukkitScheduler(out);
		this.pluginManager = new PluginManager(out);
		this.console = new ConsoleCommandSender(out);
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(new File("."), System.out);
		server.start(Arrays.asList(args).contains("vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!server.run(line)) {
				return;
			}
		}
		server.run("stop");
	}

	/** Loads and enables the plug-in of plugin.yml, after the Vault stand-in if asked. */
	public void start(boolean vault) {
		Bukkit.setServer(this);
		if (vault) {
			pluginManager.addPlugin(new Vault());
		}
		try {
			URL yml = CraftServer.class.getClassLoader().getResource("plugin.yml");
			Map<?, ?> description;
			try (InputStream in = yml.openStream()) {
				description = new Yaml().load(in);
			}
			String main = String.valueOf(description.get("main"));
			// The package prefix up to and including the first dot: a main of a.b.Main gives "a.",
			// so every class whose name starts with "a." is loaded by this loader and not by its
			// parent.
			String own = main.substring(0, main.indexOf('.') + 1);
			String location = yml.toString();
			// Cutting "plugin.yml" off the resource URL leaves the folder or jar root that holds
			// the plug-in's classes.
			URL classes = new URL(location.substring(0, location.length() - "plugin.yml".length()));
			ClassLoader loader = new URLClassLoader(new URL[] { classes }, CraftServer.class.getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					// The plug-in's own classes are this loader's, so each start has fresh ones.
					if (!name.startsWith(own)) {
						return super.loadClass(name, resolve);
					}
					synchronized (getClassLoadingLock(name)) {
						Class<?> loaded = findLoadedClass(name);
						return loaded != null ? loaded : findClass(name);
					}
				}
			};
			plugin = JavaPlugin.create(loader.loadClass(main), description);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load the plug-in", e);
		}
		pluginManager.addPlugin(plugin);
		plugin.onEnable();
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean run(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return true;
		}
		String[] word = line.split(" +");
		try {
			switch (word[0]) {
			case "login":
				login(word[1], word.length > 2 && word[2].equals("op"));
				break;
			case "wait":
				// Seconds become 20 ticks each, rounded: "wait 1.5" runs 30 ticks, and "wait 0.02"
				// rounds 0.4 down to 0 and runs none.
				for (long ticks = Math.round(Double.parseDouble(word[1]) * 20); ticks > 0; ticks--) {
					scheduler.tick();
				}
				break;
			case "block":
				Block block = block(word, 1);
				String text = block.getType() + " at " + block.getLocation();
				if (block.getState() instanceof Sign) {
					Sign sign = (Sign) block.getState();
					text += ": " + sign.getLine(0) + " | " + sign.getLine(1) + " | " + sign.getLine(2) + " | " + sign.getLine(3);
				}
				print(text);
				break;
			case "stop":
				for (org.bukkit.plugin.Plugin loaded : pluginManager.getPlugins()) {
					pluginManager.disablePlugin(loaded);
				}
				print("Server stopped");
				return false;
			default:
				act(player(word[0]), line.substring(word[0].length()).trim(), word);
			}
		} catch (RuntimeException e) {
			// A missing word, a bad number or an unknown player ends here as a RuntimeException,
			// so one bad line does not stop the console loop.
			print("Cannot run '" + line + "': " + e);
		}
		return true;
	}

	private void act(CraftPlayer player, String rest, String[] word) {
		if (rest.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, rest);
			call(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, rest.substring(1));
			}
			return;
		}
		PlayerInventory inventory = player.getInventory();
		switch (word[1]) {
		case "tp":
			player.teleport(new Location(world, Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4])));
			break;
		case "sign": {
			Block block = block(word, 2);
			String[] parts = rest.split(" ", 5);
			String[] lines = { "", "", "", "" };
			// rest is "sign x y z text", so the fifth part is the text; it splits on "|" with
			// empty pieces kept, so "a||b" gives lines a, empty, b, empty, and pieces past the
			// fourth are dropped.
			String[] given = parts.length > 4 ? parts[4].split("\\|", -1) : new String[0];
			System.arraycopy(given, 0, lines, 0, Math.min(given.length, 4));
			SignChangeEvent event = new SignChangeEvent(block, player, lines);
			call(event);
			block.setType(Material.SIGN_POST);
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4 && !event.isCancelled(); i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
			break;
		}
		case "rightclick":
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(word, 2)));
			break;
		case "break": {
			Block block = block(word, 2);
			if (!call(new BlockBreakEvent(block, player))) {
				block.setType(Material.AIR);
			}
			break;
		}
		case "place": {
			Block block = block(word, 2);
			if (!call(new BlockPlaceEvent(block, player))) {
				block.setType(Material.STONE);
			}
			break;
		}
		case "sneak":
			player.setSneaking(!player.isSneaking());
			print(player.getName() + (player.isSneaking() ? " is sneaking" : " stops sneaking"));
			break;
		case "hold":
			inventory.setHeldItemSlot(Integer.parseInt(word[2]));
			break;
		case "use":
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
			break;
		case "click": {
			InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(word[2]));
			Inventory clicked = event.getClickedInventory();
			if (!call(event) && event.getCurrentItem() != null) {
				clicked.setItem(event.getSlot(), null);
			}
			break;
		}
		case "drop":
			if (!call(new PlayerDropItemEvent(player))) {
				inventory.setItem(inventory.getHeldItemSlot(), null);
			}
			break;
		case "shoot": {
			CraftPlayer target = player(word[2]);
			if (!takeArrow(inventory)) {
				print(player.getName() + " has no arrow");
				break;
			}
			Arrow arrow = new Arrow(player);
			call(new ProjectileHitEvent(arrow));
			// The hit event comes first, then one point of damage; Player.damage resolves the
			// arrow to its shooter when choosing the killer.
			target.damage(new EntityDamageByEntityEvent(arrow, target, DamageCause.PROJECTILE, 1));
			break;
		}
		case "hit": {
			CraftPlayer target = player(word[2]);
			target.damage(new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, 1));
			break;
		}
		case "fall":
			player.damage(new EntityDamageEvent(player, DamageCause.FALL, Double.parseDouble(word[2])));
			break;
		case "hunger": {
			FoodLevelChangeEvent event = new FoodLevelChangeEvent(player, player.getFoodLevel() - 1);
			if (!call(event)) {
				player.setFoodLevel(event.getFoodLevel());
			}
			break;
		}
		case "quit":
			call(new PlayerQuitEvent(player));
			logout(player);
			break;
		case "kick":
			if (!call(new PlayerKickEvent(player))) {
				logout(player);
			}
			break;
		case "show":
			show(player);
			break;
		default:
			print("Unknown action: " + word[1]);
		}
	}

	/** Calls the event; true if it was cancelled. */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private Block block(String[] word, int from) {
		return world.getBlockAt(Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]), Integer.parseInt(word[from + 2]));
	}

	private CraftPlayer player(String name) {
		CraftPlayer player = online.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException("no player online named " + name);
		}
		return player;
	}

	private static boolean takeArrow(PlayerInventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null && item.getType() == Material.ARROW) {
				item.setAmount(item.getAmount() - 1);
				if (item.getAmount() == 0) {
					inventory.setItem(i, null);
				}
				return true;
			}
		}
		return false;
	}

	private void login(String name, boolean op) {
		if (online.containsKey(name.toLowerCase())) {
			print(name + " is already online");
			return;
		}
		online.put(name.toLowerCase(), new CraftPlayer(name, op, world.getSpawnLocation()));
		print(name + " joined the game");
	}

	private void logout(CraftPlayer player) {
		player.disconnect();
		online.remove(player.getName().toLowerCase());
		print(player.getName() + " left the game");
	}

	private void show(CraftPlayer player) {
		String name = player.getName();
		print(name + ": at " + player.getLocation() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
				+ ", level " + player.getLevel() + ", " + player.getGameMode() + ", flying " + player.isFlying()
				+ ", held slot " + player.getInventory().getHeldItemSlot());
		for (PotionEffect effect : player.getActivePotionEffects()) {
			print(name + " effect: " + effect.getType().getName());
		}
		for (Player other : online.values()) {
			if (!other.canSee(player)) {
				print(name + " is hidden from " + other.getName());
			}
		}
		ItemStack[] items = player.getInventory().getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				print(name + " slot " + i + ": " + items[i]);
			}
		}
		if (player.hasMenuOpen()) {
			Inventory menu = player.getOpenInventory().getTopInventory();
			print(name + " menu: " + menu.getName());
			for (int i = 0; i < menu.getSize(); i++) {
				if (menu.getItem(i) != null) {
					print(name + " menu slot " + i + ": " + menu.getItem(i));
				}
			}
		}
		Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			print(name + " sidebar: " + sidebar.getDisplayName());
			for (Map.Entry<String, Integer> line : sidebar.getScores().entrySet()) {
				Team team = player.getScoreboard().getEntryTeam(line.getKey());
				print(name + " sidebar " + line.getValue() + ": " + (team == null ? "" : team.getPrefix()) + line.getKey());
			}
		}
		RegisteredServiceProvider<Economy> economy = servicesManager.getRegistration(Economy.class);
		if (economy != null) {
			print(name + " balance: " + economy.getProvider().getBalance(player));
		}
	}

	private void print(String line) {
		console.sendMessage(line);
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public Player getPlayer(UUID id) {
		for (CraftPlayer player : online.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** A command the console sends is printed as "[console] command". */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (sender == console) {
			print("[console] " + commandLine);
		}
		String[] parts = commandLine.split(" ");
		Command command = plugin.getCommand(parts[0]);
		if (command == null) {
			if (sender != console) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			}
			return false;
		}
		try {
			plugin.onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace(out);
		}
		return true;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	@Override
	public File getWorldContainer() {
		return root;
	}
}
