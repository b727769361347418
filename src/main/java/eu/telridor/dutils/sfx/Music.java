package eu.telridor.dutils.sfx;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A music track over a MediaPlayer. A stopped track is prepared again before it plays.
 */
public class Music {

	private final MediaPlayer mediaPlayer;
	private boolean isPrepared = false;
	private boolean isPaused = false;

	public Music(AssetFileDescriptor descriptor) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
				descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
		mediaPlayer.prepare();
		isPrepared = true;
	}

	public void play() {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
			isPaused = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPaused = true;
		}
	}

	public void stop() {
		if (isPrepared) {
			mediaPlayer.stop();
		}
		isPrepared = false;
		isPaused = false;
	}

	/**
	 * True only after pause() stopped a playing track and nothing has played or stopped it since.
	 */
	public boolean isPaused() {
		return isPaused;
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
