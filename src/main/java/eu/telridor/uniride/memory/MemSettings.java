/*
 * Reads and writes the music, sound and vibration on/off options in the settings preference file
 * through MultiPref. Music and sound default to on and vibration to off when nothing has been
 * saved.
 */
package eu.telridor.uniride.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.uniride.URConfig;
import eu.telridor.uniride.highscore.MemScores;

public class MemSettings {
	public static String getPath() {
		return URConfig.SETTINGS;
	}

	public static boolean loadOptionMusic(Context context) {
		return MultiPref.readBoolean(context, getPath(),
				MemKeys.KEY_MUSIC, true);
	}
	
	public static boolean loadOptionSound(Context context) {
		return MultiPref.readBoolean(context, getPath(),
				MemKeys.KEY_SOUND, true);
	}
	
	public static boolean loadOptionVibration(Context context) {
		return MultiPref.readBoolean(context, getPath(),
				MemKeys.KEY_VIBRATIONS, false);
	}

	public static void saveOptionMusic(Context context, boolean value) {
		MultiPref.saveBoolean(context, getPath(), MemKeys.KEY_MUSIC,
								value);
	}
	
	public static void saveOptionSound(Context context, boolean value) {
		MultiPref.saveBoolean(context, getPath(), MemKeys.KEY_SOUND,
				value);
	}
	
	public static void saveOptionVibration(Context context, boolean value) {
		MultiPref.saveBoolean(context, getPath(), MemKeys.KEY_VIBRATIONS,
				value);
	}
	
	/**
	 * Resets the settings preference file and then the high-score file, so one call covers both
	 * options and scores.
	 */
	public static void restart(Context context) {
		MultiPref.reset(context, getPath());
		MultiPref.reset(context, MemScores.getPath());
	}
}
