/* Stand-in for the host (stubs/): a named set of scores on a scoreboard. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

	private final Scoreboard scoreboard;
	private String displayName = "";
	final Map<String, Integer> scores = new LinkedHashMap<>();

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		scoreboard.slots.put(slot, this);
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}

	/** The entries that have a score, highest first. */
	public Map<String, Integer> getScores() {
		Map<String, Integer> sorted = new LinkedHashMap<>();
		scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
				.forEach(e -> sorted.put(e.getKey(), e.getValue()));
		return sorted;
	}
}
