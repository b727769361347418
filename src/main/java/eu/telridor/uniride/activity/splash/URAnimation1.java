/*
 * First splash screen: shows the intro logo with a zoom-in animation set to 500 ms, then launches
 * the second splash activity. With a limit of 1200, the base loop reposts at counters 0 to 1200,
 * so the switch comes about 1300 ms after the screen resumes unless a touch skips ahead.
 */
package eu.telridor.uniride.activity.splash;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.pet.IntentHelper;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.Intents;

/**
 * First animation
 * 
 * 
 */
public class URAnimation1 extends URAnimation {

	/**
	 * Set the layout
	 */
	protected void setLayout() {
		setContentView(R.layout.ur_layout_animation1);
		view = findViewById(R.id.ur_animation_intro_logo);
		animationRunnable = new AnimationRunnable();
	}

	/**
	 * Start the second animation activity
	 */
	protected void startNextActivity() {
		IntentHelper.launchActivityTask(this, Intents
				.getIntentURAnimation2(getApplicationContext()));
	}

	/**
	 * Start the first animation
	 */
	protected void startAnimation() {		
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_enter);
		animation.reset();
		animation.setDuration(500L);
		view.clearAnimation();
		view.startAnimation(animation);
	}

	@Override
	protected int getCounterLimit() {
		return 1200;
	}
}
