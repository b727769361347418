/*
 * Throttles ads by saving the current time in its own preference file and later comparing the
 * elapsed milliseconds with URConfig.ADS_DELAY.
 */
package eu.telridor.uniride.utilities;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.uniride.URConfig;

public class Ads {
	public static final int ADS_HIDE_DELAY = 100000;
	private static final String ADS_KEY = "aa00x13xtime";
	private static final String ADS_PATH = "aa00x33xads";
	
	public static boolean checkAdsTime(Context context) {
		long currentTime = System.currentTimeMillis();
		long adsTime = getAdsTime(context);
		long diffTime = currentTime - adsTime;
		// Example: a time saved at 1,000 ms and checked at 5,000 ms gives 4,000 ms, which passes
		// only if ADS_DELAY is 4,000 or less.
		return diffTime >= URConfig.ADS_DELAY; // 36 hours
	}
	
	public static long getAdsTime(Context context) {
		return MultiPref.readLong(context, ADS_PATH, ADS_KEY);
	}
	
	public static boolean saveAdsTime(Context context) {
		return MultiPref.saveLong(context, ADS_PATH, ADS_KEY, System.currentTimeMillis());
	}
	
}
