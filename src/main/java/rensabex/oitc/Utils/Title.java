package rensabex.oitc.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A title with its subtitle, for 1.8 to 1.10 servers, whose API has sendTitle(title, subtitle)
 * only, so the timings are not sent.
 */
public class Title {

	protected String title;
	protected String subtitle = "";
	protected int fadeIn = 10;
	protected int stay = 70;
	protected int fadeOut = 20;

	public Title(String title) {
		this.title = title;
	}

	public Title(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		this.title = title;
		this.subtitle = subtitle;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@SuppressWarnings("deprecation")
	public void send(Player player) {
		player.sendTitle(title, subtitle);
	}

	//sends the title to every online player
	public void broadcast() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			send(player);
		}
	}
}
