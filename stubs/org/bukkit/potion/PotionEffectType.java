/* Stand-in for the host (stubs/): the kinds of potion effect the plug-in names. */
package org.bukkit.potion;

public final class PotionEffectType {

	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
