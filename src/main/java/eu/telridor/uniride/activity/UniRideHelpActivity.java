/*
 * Shows a static help screen whose only interaction is a back button that plays the click sound
 * and closes the screen. The shared menu track from URResources is started each time the screen
 * comes to the foreground and paused when it leaves, so the music follows visibility rather than
 * the activity's lifetime. A VibratorController is built in onCreate for the vibrate helper, which
 * only vibrates when the vibration option in URResources is on.
 */
package eu.telridor.uniride.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.utilities.VibratorController;

public class UniRideHelpActivity extends Activity {

	private VibratorController vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ur_layout_help);

		// Created after setContentView; until then the field is null and vibrate does nothing.
		vibrator = new VibratorController(getApplicationContext());

		// initialize variables
		initComponents();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// start music
		startMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// pause music
		pauseMusic();
	}

	// ==============================================================================
	// | INIT
	// ==============================================================================

	/**
	 * Initializes class members.
	 */
	private void initComponents() {
		// =========================================================================
		// | BUTTONS
		// =========================================================================

		// back button
		final Button buttonBack = (Button) findViewById(R.id.ur_help_back_button);

		// =========================================================================
		// | LISTENERS
		// =========================================================================

		// back button listener
		buttonBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Plays the preloaded click sound and passes the user's sound option from
				// URResources with it.
				DUtilsSfx.playSound(URResources.soundClick, 5.0f, URResources.SOUNDS);
				
				// Closing returns to the screen that launched this one; onPause then pauses the
				// menu music.
				finish();
			}
		});
	}

	// ==============================================================================
	// | MUSIC
	// ==============================================================================

	private void startMusic() {
		// Runs on every onResume with the menu track path, the preloaded URResources.musicMenu,
		// the music volume and the user's music option.
		DUtilsSfx.playMusic( this,
				URConfigSfx.PATH_MUSIC_MENU, true, URResources.musicMenu,
				URResources.VOLUME_MUSIC, URResources.MUSIC );
	}

	private void pauseMusic() {
		// Pauses the same URResources.musicMenu object that the menu screen also plays, so either
		// screen can resume it.
		DUtilsSfx.pauseMusic( URResources.musicMenu );
	}

	// ==============================================================================
	// | VIBRATION
	// ==============================================================================

	/**
	 * Calls to activate the vibration with an specific time.
	 * 
	 * @param time the time to make the vibration (in ms)
	 */
	public void vibrate(final int time) {

		// is there any vibrator?
		if (vibrator != null) {
			// check the vibration configuration
			if ( URResources.VIBRATIONS ) {

				// make the vibration
				vibrator.vibrate(time);
			}
		}
	}
}
