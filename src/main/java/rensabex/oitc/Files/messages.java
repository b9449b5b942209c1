package rensabex.oitc.Files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin folder, loaded when it exists. reload() reads the file into the same
 * object, so its options and defaults stay.
 */
public class messages {

	private File file;
	private FileConfiguration config = new YamlConfiguration();

	public messages(File file) {
		this.file = file;
		if (file.exists())
			reload();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void reload() {
		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
