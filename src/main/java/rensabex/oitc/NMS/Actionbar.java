/*
 * Contract for showing text on one player's action bar.
 */
package rensabex.oitc.NMS;

import org.bukkit.entity.Player;

public interface Actionbar {
	
	void sendActionbar(Player player, String message);

}
