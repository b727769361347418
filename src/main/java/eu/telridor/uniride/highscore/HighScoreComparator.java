/*
 * Orders high scores from highest to lowest score, with equal scores comparing as zero.
 */
package eu.telridor.uniride.highscore;

import java.util.Comparator;

public class HighScoreComparator implements Comparator<HighScore> {
	@Override
	public int compare(HighScore h1, HighScore h2) {
		return (h1.score < h2.score) ? 1 : (h1.score > h2.score) ? -1 : 0;
	}
}
