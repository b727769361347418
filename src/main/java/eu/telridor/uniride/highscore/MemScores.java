/*
 * Stores each high-score slot as a name and an integer score in one private SharedPreferences
 * file, under keys made by appending the slot index to a fixed prefix. saveScore writes both
 * values and commits synchronously, and readScore rebuilds a HighScore from them.
 */
package eu.telridor.uniride.highscore;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.uniride.URConfig;

public class MemScores {
	public static final String KEY_SCORE_NAME = "21xKEY_SCORE_NAME";
	public static final String KEY_SCORE_VALUE = "21xKEY_SCORE_VALUE";

	public static String getPath() {
		return URConfig.HIGHSCORE;
	}

	public static String getScoreNameKey(int idx) {
		return KEY_SCORE_NAME + idx;
	}

	public static String getScoreValueKey(int idx) {
		return KEY_SCORE_VALUE + idx;
	}

	public static void saveScore(Context context, HighScore score, int idx) {
		SharedPreferences preferences = context.getSharedPreferences(getPath(),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getScoreNameKey(idx), score.name);
		editor.putInt(getScoreValueKey(idx), score.score);
		editor.commit();
	}

	public static HighScore readScore(Context context, int idx) {
		SharedPreferences preferences = context.getSharedPreferences(getPath(),
				Context.MODE_PRIVATE);
		String name = preferences.getString(getScoreNameKey(idx), null);
		// A slot never written reads back as a null name with score -1, which sorts below any
		// non-negative score.
		int score = preferences.getInt(getScoreValueKey(idx), -1);
		return new HighScore(name, score);
	}
}
