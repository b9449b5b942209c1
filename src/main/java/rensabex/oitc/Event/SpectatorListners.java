/*
 * Cancels a player-on-player hit when the plugin marks the attacker as a spectator; the plugin
 * handed to the constructor answers that check.
 */
package rensabex.oitc.Event;

import rensabex.oitc.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Spectators deal no damage. Damage taken by spectators is cancelled in GameEvents.
 */
public class SpectatorListners implements Listener {

	Main plugin;

	public SpectatorListners(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onSpectatorHit(EntityDamageByEntityEvent e) {
		// Arrows and other non-player damagers pass here, since the damager itself must be a
		// Player.
		if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			if (plugin.isSpectator((Player) e.getDamager())) {
				e.setCancelled(true);
			}
		}
	}
}
