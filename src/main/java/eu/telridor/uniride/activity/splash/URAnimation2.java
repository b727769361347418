/*
 * Second splash screen: fades in the intro text over 750 ms, then launches the third splash
 * activity. With a limit of 1000 and the base class's 100 ms tick, the loop reposts at counters 0
 * to 1000 and moves on after about 1100 ms, or sooner on a touch.
 */
package eu.telridor.uniride.activity.splash;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.pet.IntentHelper;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.Intents;

/**
 * Second animation
 * 
 *
 */
public class URAnimation2 extends URAnimation {

	/**
	 * Set the layout
	 */
	protected void setLayout() {
		setContentView(R.layout.ur_layout_animation2);
		view = findViewById(R.id.ur_animation_intro_text);
		animationRunnable = new AnimationRunnable();
	}

	/**
	 * Start the third animation activity
	 */
	protected void startNextActivity() {
		IntentHelper.launchActivityTask(this, Intents
				.getIntentURAnimation3(getApplicationContext()));
	}
	
	/**
	 * Start the second animation
	 */
	protected void startAnimation() {
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), android.R.anim.fade_in);
		animation.reset();
		animation.setDuration(750L);
		view.clearAnimation();
		view.startAnimation(animation);
	}

	@Override
	protected int getCounterLimit()  {
		return 1000;
	}
}
