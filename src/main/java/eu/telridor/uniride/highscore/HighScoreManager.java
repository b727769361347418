/*
 * Keeps an in-memory list of high scores backed by the eight numbered slots in MemScores.
 * loadScores replaces the list with slots 1 to 8 sorted highest first, addHighScore appends, and
 * saveScores re-sorts and writes only the first eight back, so extra entries are dropped.
 */
package eu.telridor.uniride.highscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class HighScoreManager {
	public static final int SCORE_MAX_SIZE = 8;

	private final Context context;
	private ArrayList<HighScore> scoreList = new ArrayList<HighScore>();

	public HighScoreManager(Context context) {
		this.context = context;
	}

	public void loadScores() {
		scoreList.clear();
		for (int idx = 1; idx <= SCORE_MAX_SIZE; idx++) {
			scoreList.add(MemScores.readScore(context, idx));
		}
		Collections.sort(scoreList, new HighScoreComparator());
	}

	public void addHighScore(HighScore score) {
		scoreList.add(score);
	}

	public void saveScores() {
		Collections.sort(scoreList, new HighScoreComparator());
		for (int idx = 1; idx <= SCORE_MAX_SIZE; idx++) {
			MemScores.saveScore(context, scoreList.get(idx - 1), idx);
		}
	}

	public boolean isHighScore(int score) {
		// Needs loadScores to have run first, so that index 7 holds the lowest kept score.
		return score > scoreList.get(SCORE_MAX_SIZE - 1).score;
	}

	public ArrayList<HighScore> getScoresList() {
		return scoreList;
	}
}
