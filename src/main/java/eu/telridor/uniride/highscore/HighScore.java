package eu.telridor.uniride.highscore;

/**
 * One saved result: the player's name and the points scored.
 */
public class HighScore {
	public String name;
	public int score;

	public HighScore(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public int getScore() {
		return score;
	}
}
