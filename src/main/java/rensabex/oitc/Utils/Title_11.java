package rensabex.oitc.Utils;

import org.bukkit.entity.Player;

/**
 * A title for 1.11 and later servers, whose API takes the fade in, stay and fade out ticks.
 */
public class Title_11 extends Title {

	public Title_11(String title) {
		super(title);
	}

	public Title_11(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		super(title, subtitle, fadeIn, stay, fadeOut);
	}

	@Override
	public void send(Player player) {
		player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}
}
