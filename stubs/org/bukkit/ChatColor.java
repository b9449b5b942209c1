/* Stand-in for the host (stubs/): the colour codes the plug-in names. */
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), GREEN('a'), RED('c'), YELLOW('e'), STRIKETHROUGH('m');

	public static final char COLOR_CHAR = '\u00a7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				// Bukkit also lowercases the code letter, but this stub keeps its case.
				chars[i] = COLOR_CHAR;
			}
		}
		return new String(chars);
	}
}
