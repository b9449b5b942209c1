package rensabex.oitc.Achievements;

/**
 * The achievements, granted by Arena.checkToGiveAchievements on the 1st, 5th, 25th and 100th win.
 * The name is part of a path in Datas.yml, so it holds no dot.
 */
public enum AchievementManager {

	Win1("First Victory", "Win 1 game"),
	Win5("Five Victories", "Win 5 games"),
	Win25("Twenty-five Victories", "Win 25 games"),
	Win100("One Hundred Victories", "Win 100 games");

	private String name;
	private String description;

	AchievementManager(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
