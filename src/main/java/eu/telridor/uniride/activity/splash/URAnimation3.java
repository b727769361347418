/*
 * Last splash screen: fades in the intro image over 2000 ms, then opens the main menu. With a
 * limit of 2500 the base loop reposts at counters 0 to 2500, so the menu opens about 2600 ms after
 * the screen resumes, after the fade has ended, unless a touch skips ahead.
 */
package eu.telridor.uniride.activity.splash;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.pet.IntentHelper;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.Intents;

/**
 * Third animation
 * 
 * 
 */
public class URAnimation3 extends URAnimation {

	/**
	 * Set the layout
	 */
	protected void setLayout() {
		setContentView(R.layout.ur_layout_animation3);
		view = findViewById(R.id.ur_animation_intro_image);
		animationRunnable = new AnimationRunnable();
	}

	/**
	 * Start the main menu
	 */
	protected void startNextActivity() {
		IntentHelper.launchActivityTask(this, Intents
				.getIntentURMenu(getApplicationContext()));
	}

	/**
	 * Start the third animation
	 */
	protected void startAnimation() {
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), android.R.anim.fade_in);
		animation.reset();
		animation.setDuration(2000L);
		view.clearAnimation();
		view.startAnimation(animation);
	}

	@Override
	protected int getCounterLimit() {
		return 2500;
	}
}
