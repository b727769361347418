/*
 * Lists the stored high scores. On creation one row view per possible score slot is inflated into
 * the results layout and kept in highscoreNormalViews, then each row is filled from a
 * HighScoreManager. The rows are refilled on every onResume by reloading the scores, so the list
 * follows changes made while the screen was hidden. createScoreViews must run before updateScores,
 * which reads the row list by position. The back button plays the click sound, closes the screen
 * and vibrates for 20 ms when vibrations are on.
 */
package eu.telridor.uniride.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.highscore.HighScore;
import eu.telridor.uniride.highscore.HighScoreManager;
import eu.telridor.uniride.utilities.VibratorController;

import java.util.ArrayList;

public class UniRideHighscoreActivity extends Activity {

	private VibratorController vibrator = null;
	/**
	 * Rows in display order; empty until initScores fills it, and updateScores needs at least one
	 * row per loaded score.
	 */
	private ArrayList< View > highscoreNormalViews = new ArrayList< View >();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ur_layout_highscore);

		vibrator = new VibratorController(getApplicationContext());

		initComponents();
		
		initScores();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// start music
		startMusic();
		
		// Depends on the rows created in onCreate, which always runs before onResume.
		updateScores( highscoreNormalViews );
	}

	@Override
	protected void onPause() {
		super.onPause();

		// pause music
		pauseMusic();
	}

	private void initComponents() {
		// =========================================================================
		// | BACK BUTTON
		// =========================================================================

		// back button
		final Button backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DUtilsSfx.playSound(URResources.soundClick, 5.0f, URResources.SOUNDS);

				// close and vibrate
				UniRideHighscoreActivity.this.finish();
				// finish only schedules the close, so this vibration still runs, and only if the
				// vibration option is on.
				UniRideHighscoreActivity.this.vibrate( 20 );
			}
		});
	}

	// ==============================================================================
	// | SCORES
	// ==============================================================================

	private void initScores() {
		// create the score element views if it is necessary
		if ( highscoreNormalViews.size() == 0 ) {
			// find the layout for the results
			final ViewGroup vg = (ViewGroup) findViewById( R.id.ur_layout_highscore_results_layout );

			// Only reached when no rows exist yet, so rows are never added to the layout twice.
			createScoreViews( vg, highscoreNormalViews );
		}

		// update all score elements
		updateScores( highscoreNormalViews );
	}

	/**
	 * Clears the list, then adds each new row both to the list and to vg, so list index i is the
	 * i-th row on screen; with a maximum of 3, the list holds rows 0, 1 and 2.
	 */
	private void createScoreViews( final ViewGroup vg, final ArrayList< View > list ) {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// remove all the views from list
		list.clear();

		// normal levels
		for ( int idx = 0; idx < HighScoreManager.SCORE_MAX_SIZE; ++idx ) {
			// Inflated with a null parent, so the row stays detached until addView below.
			final View view = inflater.inflate(R.layout.ur_highscore_elem, null);
			list.add( view );
			vg.addView( view );
		}
	}

	private void updateScores( final ArrayList< View > list ) {
		// A new manager is created on each call and loaded before its list is read.
		final HighScoreManager hsm = new HighScoreManager( getApplicationContext() );

		// load the stored scores
		hsm.loadScores();

		// update the views

		int idx = 0;
		// idx pairs each score with the row at the same position; rows past the last score keep
		// whatever text they had.
		for ( HighScore hs : hsm.getScoresList() ) {
			final View view = list.get(idx);

			updateScoreView( view, hs, idx );

			idx++;
		}
	}

	/**
	 * The shown index starts at 0, so the first score is labelled 0; numbers become text by
	 * joining them to an empty string.
	 */
	private void updateScoreView( final View view, final HighScore highscore, final int idx ) {
		((TextView)view.findViewById(R.id.highscore_elem_index)).setText( "" + idx );
		((TextView)view.findViewById(R.id.highscore_elem_score)).setText( "" + highscore.score );
		((TextView)view.findViewById(R.id.highscore_elem_name)).setText( highscore.name );
	}
	
	// ==============================================================================
	// | MUSIC
	// ==============================================================================

	private void startMusic() {
		// Restarted on each onResume with the menu track, volume and the user's music option.
		DUtilsSfx.playMusic( this,
				URConfigSfx.PATH_MUSIC_MENU, true, URResources.musicMenu,
				URResources.VOLUME_MUSIC, URResources.MUSIC );
	}

	private void pauseMusic() {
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
