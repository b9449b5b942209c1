/*
 * Turns admin-written signs into arena join signs, protects them from being broken, and lets
 * players join an arena by right-clicking one. A sign counts as a join sign when its first line
 * equals the configured header after & colour codes become section signs. Its arena is found by
 * matching the colour-stripped second line, ignoring case, against Arenas.getArenas(). Creating or
 * breaking a sign adds or removes its location on that Arena, and Arena.updateSigns later
 * refreshes the registered signs.
 */
package rensabex.oitc.Event;

import rensabex.oitc.Game.Arena;
import rensabex.oitc.Game.Arenas;
import rensabex.oitc.Game.GameState;
import rensabex.oitc.Main;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignEvent implements Listener {

	Main plugin;
	
	//Constructer
	public SignEvent(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onSignBreak(BlockBreakEvent e) {
		if (e.getBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getBlock().getState();

			// Admins remove a header sign only by breaking it while sneaking; a normal break is
			// cancelled like everyone else's.
			if (e.getPlayer().hasPermission("oitc.admin")) {
				if (s.getLine(0).equalsIgnoreCase(plugin.msg.getConfig().getString("Signs.header").replaceAll("&", "§"))) {
					if (e.getPlayer().isSneaking()) {
						for (Arena a : Arenas.getArenas()) {
							if (ChatColor.stripColor(s.getLine(1)).equalsIgnoreCase(a.getName())) {
								// Unregister the location from the first arena whose name matches;
								// the block itself still breaks.
								a.removeSign(e.getBlock().getLocation());
								break;
							}
						}
					} else {
						e.setCancelled(true);
						// Force-updating writes the saved sign state back so the cancelled break
						// shows the sign intact.
						s.update(true);
					}
				}
			} else {
				// Non-admins can never break a header sign; signs without the header break
				// normally.
				if (s.getLine(0).equalsIgnoreCase(plugin.msg.getConfig().getString("Signs.header").replaceAll("&", "§"))) {
					e.setCancelled(true);
					s.update(true);
				}
			}
		}
	}

	@EventHandler
	public void onSignCreate(SignChangeEvent e) {
		Player p = e.getPlayer();
		
		if(e.getLine(0).equalsIgnoreCase("oitc")) {
			if(p.hasPermission("oitc.admin")) {
			
				for (Arena a : Arenas.getArenas()) {
					if (ChatColor.stripColor(e.getLine(1)).equalsIgnoreCase(a.getName())) {
						e.setLine(0, plugin.msg.getConfig().getString("Signs.header").replaceAll("&", "§"));
						e.setLine(1, plugin.msg.getConfig().getString("Signs.arena").replaceAll("&", "§").replaceAll("%arena%", a.getName()));
						// The player count is filled in from live data, e.g. 2 of 8 players turns
						// %players% into 2 and %maxplayers% into 8.
						e.setLine(3, plugin.msg.getConfig().getString("Signs.players").replaceAll("&", "§").replaceAll("%maxplayers%", String.valueOf(a.getMaxPlayers())).replaceAll("%players%", String.valueOf(a.players.size())));
	
						if (a.getState() == GameState.INGAME) {
							e.setLine(2, plugin.msg.getConfig().getString("Signs.ingame").replaceAll("&", "§"));
						} else if (a.getState() == GameState.LOBBY) {
							e.setLine(2, plugin.msg.getConfig().getString("Signs.lobby").replaceAll("&", "§"));
						} else if (a.getState() == GameState.STARTING) {
							e.setLine(2, plugin.msg.getConfig().getString("Signs.starting").replaceAll("&", "§"));
						}
	
						a.addSign(e.getBlock().getLocation());
					}
				}
			}
		}
	}

	@SuppressWarnings({ "unused", "deprecation" })
	@EventHandler
	public void onSignInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		// Only right-clicks on a block that holds a header sign reach the join logic; any other
		// interaction is ignored.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.hasBlock()) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if (s.getLine(0).equalsIgnoreCase(plugin.msg.getConfig().getString("Signs.header").replaceAll("&", "§"))) {
					s.update();
					for (Arena a : Arenas.getArenas()) {
						if (ChatColor.stripColor(s.getLine(1)).equalsIgnoreCase(a.getName())) {
							// A player already in any arena, or a full arena, ends the search
							// without a message.
							if(!Arenas.isInArena(p)) {
								// Joining needs a free slot, e.g. max 8 with 8 players already
								// inside does nothing.
								if(a.getMaxPlayers() > a.players.size()) {
									a.addPlayer(p);
									//Add Lives
									if(!plugin.arenasConfig.getConfig().contains(a.getName() + ".Lives")) {
										p.sendMessage("Lives is not added! Adding..");
										plugin.arenasConfig.getConfig().set(a.getName() + ".Lives", 5);
										a.lives.put(p, plugin.arenasConfig.getConfig().getInt(a.getName() + ".Lives"));
										p.sendMessage("Lives added");
									} else {
										a.lives.put(p, plugin.arenasConfig.getConfig().getInt(a.getName() + ".Lives"));
									}
									// Signs refresh after the player is added so the count
									// includes them, then the player is sent to the lobby.
									a.updateSigns();
									a.lobby(p);
									break;
								} else {
									break;
								}
							} else break;
						}
					}
				}
			}
		}
	}
}
