/*
 * Stand-in for the host (stubs/): an online player and the state the plug-in reads and sets.
 * What reaches the player is kept with its colour codes and printed to the console without.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Every message, action bar and title is also kept in a public list, so checks can read what
 * reached the player. setHealth, setFlySpeed and setWalkSpeed store any value, where Bukkit throws
 * IllegalArgumentException out of range, and setting health to 0 does not kill the player here.
 */
public class Player extends Entity implements CommandSender {

	public class Spigot {

		/** Brings a dead player back: PlayerRespawnEvent, then the event's location. */
		public void respawn() {
			if (!dead) {
				return;
			}
			dead = false;
			health = 20;
			foodLevel = 20;
			PlayerRespawnEvent event = new PlayerRespawnEvent(Player.this, getWorld().getSpawnLocation());
			Bukkit.getPluginManager().callEvent(event);
			teleport(event.getRespawnLocation());
		}
	}

	private final String name;
	private final UUID uuid;
	private final boolean op;
	private boolean online = true;
	private boolean dead;
	private boolean sneaking;
	private boolean allowFlight;
	private boolean flying;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private int fireTicks;
	private float exp;
	private float fallDistance;
	private float flySpeed = 0.1F;
	private float walkSpeed = 0.2F;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private InventoryView openView;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	private final Set<Player> hidden = new HashSet<>();
	private Player killer;
	public final List<String> messages = new ArrayList<>();
	public final List<String> actionBars = new ArrayList<>();
	public final List<String> titles = new ArrayList<>();

	public Player(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOp() {
		return op;
	}

	/** An op has every permission; nobody else has any. */
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getConsoleSender().sendMessage("[" + name + "] " + message);
	}

	/** Stand-in: the text the client shows above the hotbar. */
	public void showActionBar(String text) {
		actionBars.add(text);
		Bukkit.getConsoleSender().sendMessage("[" + name + " actionbar] " + text);
	}

	public void sendTitle(String title, String subtitle) {
		sendTitle(title, subtitle, 10, 70, 20);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		titles.add(title + " | " + subtitle);
		Bukkit.getConsoleSender().sendMessage("[" + name + " title] " + title + " | " + subtitle);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public boolean isOnline() {
		return online;
	}

	/** Stand-in: the player has quit or been kicked. */
	public void disconnect() {
		online = false;
	}

	public boolean isDead() {
		return dead;
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Stand-in: the damage event is called; damage that is not cancelled lowers health, and at 0
	 * the player dies, killed by the player whose hit or arrow it was.
	 */
	public void damage(EntityDamageEvent event) {
		if (dead) {
			return;
		}
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		health -= event.getDamage();
		if (health > 0) {
			return;
		}
		health = 0;
		dead = true;
		Entity damager = event instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) event).getDamager() : null;
		if (damager instanceof Arrow) {
			damager = ((Arrow) damager).getShooter();
		}
		killer = damager instanceof Player ? (Player) damager : null;
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(this, drops, name + " died");
		Bukkit.getPluginManager().callEvent(death);
		// The drops are only reported through the event and the inventory is cleared; unlike a
		// real server, nothing is dropped into the world.
		inventory.clear();
		if (death.getDeathMessage() != null && !death.getDeathMessage().isEmpty()) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.sendMessage(death.getDeathMessage());
			}
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public InventoryView openInventory(Inventory inventory) {
		openView = new InventoryView(this, inventory);
		return openView;
	}

	/** The open menu, or the player's own inventory when none is open. */
	public InventoryView getOpenInventory() {
		return openView != null ? openView : new InventoryView(this, inventory);
	}

	public boolean hasMenuOpen() {
		return openView != null;
	}

	public void closeInventory() {
		openView = null;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	public void setFlySpeed(float flySpeed) {
		this.flySpeed = flySpeed;
	}

	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = walkSpeed;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean isInsideVehicle() {
		// Always false here, as no player can ride anything.
		return false;
	}

	public boolean leaveVehicle() {
		return false;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
