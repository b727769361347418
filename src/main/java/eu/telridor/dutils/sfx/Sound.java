package eu.telridor.dutils.sfx;

import android.media.SoundPool;

/**
 * A short sound loaded into a SoundPool.
 */
public class Sound {

	private final SoundPool soundPool;
	private final int soundId;

	public Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/**
	 * The volume is capped at 1, the loudest a SoundPool plays.
	 */
	public void play(float volume) {
		float level = Math.min(volume, 1f);
		soundPool.play(soundId, level, level, 0, 0, 1);
	}
}
