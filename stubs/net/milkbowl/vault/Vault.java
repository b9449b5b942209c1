/*
 * Stand-in for Vault and an economy plug-in (stubs/): a plug-in named Vault that registers an
 * in-memory Economy, in which every balance starts at 0.
 */
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Vault implements Plugin, Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	public Vault() {
		Bukkit.getServer().getServicesManager().register(Economy.class, this);
	}

	@Override
	public String getName() {
		return "Vault";
	}

	@Override
	public void onDisable() {
	}

	@Override
	public double getBalance(Player player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	@Override
	public void depositPlayer(Player player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
	}
}
