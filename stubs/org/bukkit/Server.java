/* Stand-in for the host (stubs/): what the plug-in asks of the server. */
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Declares far fewer methods than Bukkit's Server interface and, unlike Bukkit's, does not extend
 * PluginMessageRecipient.
 */
public interface Server {

	World getWorld(String name);

	Player getPlayer(UUID id);

	Player getPlayerExact(String name);

	Collection<? extends Player> getOnlinePlayers();

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	ScoreboardManager getScoreboardManager();

	File getWorldContainer();
}
