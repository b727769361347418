/*
 * Opens named asset files and wraps each one either as Music, with its own MediaPlayer, or as
 * Sound, loaded into the one SoundPool built here with room for twenty streams. Any IOException is
 * rethrown unchecked, with the file name in the message.
 */
package eu.telridor.dutils.sfx;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads music (streamed by a MediaPlayer) and sounds (held in one SoundPool) from the assets.
 */
public class AndroidAudio {

	private static final int MAX_STREAMS = 20;

	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	public Music newMusic(String fileName) {
		try {
			return new Music(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor descriptor = assets.openFd(fileName);
			// The pool is handed the descriptor before it is closed, and the id the pool returns
			// is what Sound later plays.
			int soundId = soundPool.load(descriptor, 0);
			descriptor.close();
			return new Sound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
