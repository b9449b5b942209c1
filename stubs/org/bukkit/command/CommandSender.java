/* Stand-in for the host (stubs/): whoever sends a command. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
