/*
 * Keeps per-player counters for games played, victories, shots fired, hits, kills, deaths and
 * coins in the plugin's data config, under paths of the form Stats.<section>.<uuid>.<field>. Each
 * counter has get, set and add methods, and coins also have remove. Getters read an int, so a
 * player with no entry reads 0. Every setter and adder writes the new value and then saves the
 * data file straight away.
 */
package rensabex.oitc.StatsManager;

import rensabex.oitc.Main;

import org.bukkit.entity.Player;

public class StatsManager {

	/**
	 * Holds the data config that every counter reads and writes.
	 */
	Main main;

	public StatsManager(Main main) {
		this.main = main;
	}

	public int getPlayed(Player p) {
		// Keys use the player's UUID, so counts stay with the player across name changes.
		return main.data.getConfig().getInt("Stats.PlayersPlayed." + p.getUniqueId() + ".played");
	}

	/**
	 * Adding reads the stored value and writes the sum, e.g. 3 played plus 2 stores 5; a negative
	 * number subtracts.
	 */
	public void addPlayed(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersPlayed." + p.getUniqueId() + ".played", getPlayed(p) + number);
		main.data.save();
	}

	/**
	 * Setting overwrites the old value, so setPlayed(p, 0) resets the counter.
	 */
	public void setPlayed(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersPlayed." + p.getUniqueId() + ".played", number);
		main.data.save();
	}

	public int getVic(Player p) {
		return main.data.getConfig().getInt("Stats.PlayersVic." + p.getUniqueId() + ".vic");
	}

	public void addVic(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersVic." + p.getUniqueId() + ".vic", getVic(p) + number);
		main.data.save();
	}

	public void setVic(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersVic." + p.getUniqueId() + ".vic", number);
		main.data.save();
	}

	public int getFired(Player p) {
		return main.data.getConfig().getInt("Stats.PlayersFired." + p.getUniqueId() + ".fired");
	}

	public void addFired(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersFired." + p.getUniqueId() + ".fired", getFired(p) + number);
		main.data.save();
	}

	public void setFired(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersFired." + p.getUniqueId() + ".fired", number);
		main.data.save();
	}

	public int getHit(Player p) {
		return main.data.getConfig().getInt("Stats.PlayersHit." + p.getUniqueId() + ".hit");
	}

	public void addHit(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersHit." + p.getUniqueId() + ".hit", getHit(p) + number);
		main.data.save();
	}

	public void setHit(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersHit." + p.getUniqueId() + ".hit", number);
		main.data.save();
	}

	public int getKills(Player p) {
		// Kills, deaths and coins store under the singular leaf names kill, death and coin, so
		// renaming a path key would orphan the values already saved.
		return main.data.getConfig().getInt("Stats.PlayersKills." + p.getUniqueId() + ".kill");
	}

	public void addKills(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersKills." + p.getUniqueId() + ".kill", getKills(p) + number);
		main.data.save();
	}

	public void setKills(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersKills." + p.getUniqueId() + ".kill", number);
		main.data.save();
	}

	public int getDeaths(Player p) {
		return main.data.getConfig().getInt("Stats.PlayersDeaths." + p.getUniqueId() + ".death");
	}

	public void addDeaths(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersDeaths." + p.getUniqueId() + ".death", getDeaths(p) + number);
		main.data.save();
	}

	public void setDeaths(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersDeaths." + p.getUniqueId() + ".death", number);
		main.data.save();
	}

	public int getCoins(Player p) {
		return main.data.getConfig().getInt("Stats.PlayersCOINS." + p.getUniqueId() + ".coin");
	}

	public void setCoins(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersCOINS." + p.getUniqueId() + ".coin", number);
		main.data.save();
	}

	public void addCoins(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersCOINS." + p.getUniqueId() + ".coin", getCoins(p) + number);
		main.data.save();
	}

	/**
	 * Subtracts from the current balance, e.g. 10 coins minus 4 stores 6; the result is not
	 * limited at zero, so 3 minus 5 stores -2.
	 */
	public void removeCoins(Player p, int number) {
		main.data.getConfig().set("Stats.PlayersCOINS." + p.getUniqueId() + ".coin", getCoins(p) - number);
		main.data.save();
	}

}
