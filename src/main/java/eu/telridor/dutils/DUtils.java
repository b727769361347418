package eu.telridor.dutils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * General helpers.
 */
public class DUtils {

	/**
	 * Reads the metrics of the activity's display (density, width and height in pixels).
	 */
	public static DisplayMetrics loadScreenMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
