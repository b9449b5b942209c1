/* Stand-in for the host (stubs/): a loaded plug-in. */
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	void onDisable();
}
