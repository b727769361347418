/*
 * Base for the timed splash screens. onCreate has the subclass set its layout and start its view
 * animation, then onResume starts a Handler loop that reposts itself every TICK ms until its
 * counter passes getCounterLimit(), and then calls startNextActivity(). onPause and onDestroy
 * cancel the pending post, and a touch-down skips ahead by stopping the loop and launching the
 * next activity at once.
 */
package eu.telridor.uniride.activity.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Activity for display animation
 * 
 * 
 */
public abstract class URAnimation extends Activity {

	/**
	 * Delay in milliseconds between runs of the loop, also added to the counter on each run.
	 */
	private static final int TICK = 100;

	protected final Handler handler = new Handler();

	protected View view;

	protected AnimationRunnable animationRunnable = new AnimationRunnable();

	private boolean isLoaded = false;

	/**
	 * Animation runnable
	 * 
	 * 
	 */
	public class AnimationRunnable implements Runnable {

		private boolean running = false;

		private int counter = 0;

		/**
		 * Init the animation runnable
		 */
		public AnimationRunnable() {
			running = false;
		}

		/**
		 * Start the animation loop
		 */
		public void startAnimation() {
			running = true;
			handler.post(this);
		}

		/**
		 * Stop the animation loop
		 */
		public void stopAnimation() {
			running = false;
			handler.removeCallbacks(this);
		}

		/**
		 * Reschedule every tick until the counter limit, then launch the next activity
		 */
		@Override
		public void run() {
			// The counter grows by TICK after each run. With a limit of 1200 the loop reposts at
			// counters 0 to 1200, and the run at 1300 launches the next activity, about 1300 ms
			// after the first post.
			if (running && counter <= getCounterLimit()) {
				handler.postDelayed(animationRunnable, TICK);
			} else {
				if (running) {
					startNextActivity();
				}
			}
			counter += TICK;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		startAnimation();
		isLoaded = true;
	}

	/**
	 * Set the layout
	 */
	protected abstract void setLayout();

	/**
	 * Start the first view animation
	 */
	protected abstract void startAnimation();

	/**
	 * Launch the next activity (animation)
	 */
	protected abstract void startNextActivity();

	protected abstract int getCounterLimit();

	@Override
	protected void onResume() {
		super.onResume();
		if (animationRunnable != null){
			animationRunnable.startAnimation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();		
		if (animationRunnable != null){
			animationRunnable.stopAnimation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animationRunnable != null){
			animationRunnable.stopAnimation();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// isLoaded is set only in onCreate, so after one touch-down further touches launch
			// nothing.
			if (isLoaded) {
				isLoaded = false;
				if (!isFinishing()) {					
					if (animationRunnable != null) {
						animationRunnable.stopAnimation();
					}
					startNextActivity();
				}
			}
		}
		return true;
	}

}
