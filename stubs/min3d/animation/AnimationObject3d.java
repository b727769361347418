/*
 * Stand-in for the min3d 3D renderer (no registry serves it): a keyframe-animated object. It has
 * no geometry; it plays its frames by name at the fps rate as the renderer's frame loop runs.
 */
package min3d.animation;

import android.os.SystemClock;

import min3d.core.Object3d;

public class AnimationObject3d extends Object3d {
	private final String[] frameNames;
	private int fps = 24;
	private int currentFrame = 0;
	private int firstFrame = 0;
	private int lastFrame = 0;
	private boolean loop = false;
	private boolean playing = false;
	private long lastFrameTime = 0;

	public AnimationObject3d(int numberOfFrames) {
		frameNames = new String[numberOfFrames];
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * Names the frames of the unicorn mesh: run, the turns, their ends and the jump.
	 */
	public void setFramesName() {
		nameFrames("run", 0, 13);
		nameFrames("start_left", 14, 16);
		nameFrames("left", 17, 18);
		nameFrames("end_left", 19, 21);
		nameFrames("start_right", 22, 24);
		nameFrames("right", 25, 26);
		nameFrames("end_right", 27, 29);
		nameFrames("jump", 30, 37);
	}

	private void nameFrames(String name, int first, int last) {
		for (int idx = first; idx <= last && idx < frameNames.length; idx++) {
			frameNames[idx] = name;
		}
	}

	/**
	 * Plays the frames that bear the name from the first; a looping clip wraps, a one-shot clip
	 * stops on its last frame. An unknown name leaves the animation as it was.
	 */
	public void play(String name, boolean loop) {
		int first = -1;
		int last = -1;
		for (int idx = 0; idx < frameNames.length; idx++) {
			if (name.equals(frameNames[idx])) {
				if (first < 0) {
					first = idx;
				}
				last = idx;
			}
		}
		if (first < 0) {
			return;
		}
		firstFrame = first;
		lastFrame = last;
		currentFrame = first;
		this.loop = loop;
		playing = true;
		lastFrameTime = SystemClock.uptimeMillis();
	}

	public void stop() {
		playing = false;
	}

	/**
	 * Called each renderer frame: moves on one frame once 1000 / fps ms have passed.
	 */
	public void update() {
		long now = SystemClock.uptimeMillis();
		if (!playing || now - lastFrameTime < 1000 / fps) {
			return;
		}
		lastFrameTime = now;
		if (currentFrame < lastFrame) {
			currentFrame++;
		} else if (loop) {
			currentFrame = firstFrame;
		} else {
			playing = false;
		}
	}
}
