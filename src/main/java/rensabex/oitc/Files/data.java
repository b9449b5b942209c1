package rensabex.oitc.Files;

import java.io.File;

/**
 * The Datas.yml file, kept the same way as messages.yml.
 */
public class data extends messages {

	public data(File file) {
		super(file);
	}
}
