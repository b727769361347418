/*
 * Wraps the system Vibrator service for one-shot and pattern vibrations and supplies several
 * timing patterns. Vibrating does nothing while URResources.VIBRATIONS is false or no vibrator was
 * returned.
 */
package eu.telridor.uniride.utilities;

import android.content.Context;
import android.os.Vibrator;

import eu.telridor.uniride.URResources;

public class VibratorController {
	public static final int TIME_BUTTON_VIBRATE = 40;
	public static final long[] PATTERN_WHIP = { 20, 60, 20, 60, 10, 40, 10, 30,
			10, 20, 10, 10, 70, 20, 70 };
	public static long[] pattern1 = { 50, 100, 50, 100, 50, 100 };
	public static long[] pattern2 = { 50, 150, 125, 110, 100, 85, 75, 75, 50,
			60 };
	public static long[] pattern3 = { 50, 100, 200, 100, 80, 100, 160, 100, 50,
			75, 100, 100 };

	private Vibrator vibrator = null;

	public VibratorController(Context context) {
		this.vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void vibrate(int time) {
		if (URResources.VIBRATIONS && vibrator != null)
			vibrator.vibrate(time);
	}

	public void startVibrating(long[] pattern, int repeat) {
		if (URResources.VIBRATIONS && vibrator != null)
			vibrator.vibrate(pattern, repeat);
	}

	/**
	 * Ignores the vibrations flag, so a running pattern can still be stopped after the option is
	 * turned off.
	 */
	public void cancelVibrating() {
		if (vibrator != null)
			vibrator.cancel();
	}

	public Vibrator getVibrator() {
		return vibrator;
	}

	/**
	 * Drops the vibrator and the three mutable patterns; later calls then skip the vibrator, and
	 * pattern1 to pattern3 read as null.
	 */
	public void cleanUp() {
		if (vibrator != null)
			vibrator = null;
		pattern1 = null;
		pattern2 = null;
		pattern3 = null;
	}
}
