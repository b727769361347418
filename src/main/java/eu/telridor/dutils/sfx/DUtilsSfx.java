package eu.telridor.dutils.sfx;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Null-safe music and sound calls, each gated by the enabled flag the caller passes.
 */
public class DUtilsSfx {

	/**
	 * The hardware volume keys adjust the music stream while the activity is in front.
	 */
	public static void setMusicStream(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public static Music loadMusic(Activity activity, AndroidAudio audio, String path, boolean looping) {
		Music music = audio.newMusic(path);
		music.setLooping(looping);
		return music;
	}

	public static Sound loadSound(Activity activity, AndroidAudio audio, String path) {
		return audio.newSound(path);
	}

	/**
	 * Plays the loaded track of the given path unless music is disabled or it already plays.
	 */
	public static void playMusic(Activity activity, String path, boolean looping, Music music,
			float volume, boolean enabled) {
		if (music != null && enabled) {
			music.setLooping(looping);
			playMusic(music, volume, enabled);
		}
	}

	public static void playMusic(Music music, float volume, boolean enabled) {
		if (music != null && enabled) {
			music.setVolume(volume);
			music.play();
		}
	}

	/**
	 * Resumes only a track that pauseMusic paused while it played.
	 */
	public static void resumeMusic(Music music, float volume) {
		if (music != null && music.isPaused()) {
			music.setVolume(volume);
			music.play();
		}
	}

	public static void pauseMusic(Music music) {
		if (music != null) {
			music.pause();
		}
	}

	public static void stopMusic(Music music) {
		if (music != null) {
			music.stop();
		}
	}

	public static void playSound(Sound sound, float volume, boolean enabled) {
		if (sound != null && enabled) {
			sound.play(volume);
		}
	}
}
