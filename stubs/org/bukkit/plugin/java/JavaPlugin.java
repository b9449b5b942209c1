/*
 * Stand-in for the host (stubs/): the base of a plug-in's main class, with its data folder
 * plugins/<name from plugin.yml>/, config.yml over the jar's config.yml as defaults, a logger
 * that prints "[name] message", and the commands of plugin.yml.
 */
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private static Map<?, ?> loading;

	private final Map<?, ?> description;
	private final File dataFolder;
	private final Logger logger = Logger.getAnonymousLogger();
	private FileConfiguration config;

	protected JavaPlugin() {
		// Outside create the description is null, so getName below throws NullPointerException;
		// Bukkit's constructor instead throws IllegalStateException when the class was not loaded
		// by its plug-in class loader.
		description = loading;
		dataFolder = new File(getServer().getWorldContainer(), "plugins/" + getName());
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Only the message reaches the console here: the level and any attached exception
				// are dropped, whereas Bukkit's plug-in logger prints both.
				getServer().getConsoleSender().sendMessage("[" + getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/** Stand-in: constructs the main class that plugin.yml names, as a server does. */
	public static JavaPlugin create(Class<?> main, Map<?, ?> description) throws ReflectiveOperationException {
		loading = description;
		try {
			return (JavaPlugin) main.getDeclaredConstructor().newInstance();
		} finally {
			loading = null;
		}
	}

	@Override
	public String getName() {
		return String.valueOf(description.get("name"));
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
		if (in != null) {
			YamlConfiguration defaults = new YamlConfiguration();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				defaults.loadFromString(reader.lines().collect(Collectors.joining("\n")));
			} catch (IOException | InvalidConfigurationException e) {
				logger.log(Level.SEVERE, "Cannot load the jar's config.yml", e);
			}
			config.setDefaults(defaults);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** Stand-in: the plugin.yml command of this name, or null. */
	public Command getCommand(String label) {
		Object commands = description.get("commands");
		if (commands instanceof Map) {
			for (Object name : ((Map<?, ?>) commands).keySet()) {
				if (String.valueOf(name).equalsIgnoreCase(label)) {
					return new Command(String.valueOf(name));
				}
			}
		}
		return null;
	}
}
