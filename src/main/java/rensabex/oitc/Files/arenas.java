package rensabex.oitc.Files;

import java.io.File;

/**
 * The arenas.yml file, kept the same way as messages.yml.
 */
public class arenas extends messages {

	public arenas(File file) {
		super(file);
	}
}
