package eu.telridor.dutils.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in several preference files; path names the file.
 */
public class MultiPref {

	private static SharedPreferences get(Context context, String path) {
		return context.getSharedPreferences(path, Context.MODE_PRIVATE);
	}

	public static boolean readBoolean(Context context, String path, String key, boolean defValue) {
		return get(context, path).getBoolean(key, defValue);
	}

	public static boolean saveBoolean(Context context, String path, String key, boolean value) {
		return get(context, path).edit().putBoolean(key, value).commit();
	}

	/**
	 * A value never saved reads as 0.
	 */
	public static long readLong(Context context, String path, String key) {
		return get(context, path).getLong(key, 0L);
	}

	public static boolean saveLong(Context context, String path, String key, long value) {
		return get(context, path).edit().putLong(key, value).commit();
	}

	/**
	 * Removes every value of the file.
	 */
	public static boolean reset(Context context, String path) {
		return get(context, path).edit().clear().commit();
	}
}
