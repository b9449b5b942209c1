/* Stand-in for Vault (stubs/): the economy service the plug-in pays through. */
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

	double getBalance(Player player);

	void depositPlayer(Player player, double amount);
}
