/*
 * Stand-in for the min3d 3D renderer (no registry serves it). It draws nothing: a plain view
 * stands for the GL surface, and a frame loop on the main looper advances the scene's animated
 * objects and calls updateScene() each frame until the activity is destroyed.
 */
package min3d.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import min3d.Shared;
import min3d.animation.AnimationObject3d;

public class RendererActivity extends Activity {

	/** Time between two frames, in ms (about 30 frames a second). */
	private static final int FRAME_TIME = 33;

	public Scene scene;
	protected View _glSurfaceView;

	private final Handler frameHandler = new Handler();

	private final Runnable frame = new Runnable() {
		public void run() {
			for (Object3d child : scene.children()) {
				if (child instanceof AnimationObject3d) {
					((AnimationObject3d) child).update();
				}
			}
			updateScene();
			frameHandler.postDelayed(this, FRAME_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Shared.textureManager(new TextureManager());
		scene = new Scene();
		_glSurfaceView = new View(this);
		onCreateSetContentView();
		initScene();
		frameHandler.postDelayed(frame, FRAME_TIME);
	}

	@Override
	protected void onDestroy() {
		frameHandler.removeCallbacks(frame);
		super.onDestroy();
	}

	/**
	 * Shows the surface; override to place it in a layout of your own.
	 */
	protected void onCreateSetContentView() {
		setContentView(_glSurfaceView);
	}

	/**
	 * Called once to add the scene's objects.
	 */
	public void initScene() {
	}

	/**
	 * Called each frame.
	 */
	public void updateScene() {
	}
}
