/*
 * Shows the stage menu, with four stage buttons whose glow images fade in one after another.
 * Choosing a stage stores its enum ordinal in the StagePreferences shared preferences, plays a
 * click, starts UniRideActivity and finishes this screen. Three of the buttons first load the high
 * scores and compare the first entry against a per-stage threshold. If that score is lower, they
 * open a message dialog instead of starting the stage. Menu music plays while the screen is
 * resumed and pauses in onPause.
 */
package eu.telridor.uniride.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.highscore.HighScoreManager;
import eu.telridor.uniride.utilities.VibratorController;

public class UniRideStageChooseActivity extends Activity {
	/**
	 * Minimum score needed to open each stage; with every threshold at 0, only a first entry below
	 * 0 shows the dialog, so any non-negative score opens these stages.
	 */
	private static final int STAGE_NECRO_SCORE = 0;
	private static final int STAGE_RAINBOW_SCORE = 0;
	private static final int STAGE_WINTER_SCORE = 0;
	private VibratorController vibrator = null;

	private Button rainbowButton = null;
	private Button forestButton = null;
	private Button necropolisButton = null;
	private Button winterButton = null;

	/**
	 * Held so the anonymous click listeners can pass the activity as a Context, since this inside
	 * them refers to the listener.
	 */
	private Context context = this;

	private ImageView rainbowButtonGlow = null;
	private ImageView forestButtonGlow = null;
	private ImageView necropolisButtonGlow = null;
	private ImageView winterButtonGlow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ur_layout_stagechoose);
		vibrator = new VibratorController(getApplicationContext());
		initButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseMusic();
	}

	/**
	 * Initializes all components
	 */
	public void initButtons() {
		rainbowButton = (Button) findViewById(R.id.up_stagechoose_rainbow);
		forestButton = (Button) findViewById(R.id.up_stagechoose_forest);
		necropolisButton = (Button) findViewById(R.id.up_stagechoose_necropolis);
		winterButton = (Button) findViewById(R.id.up_stagechoose_winter);
		rainbowButtonGlow = (ImageView) findViewById(R.id.up_stagechoose_rainbow_glow);
		forestButtonGlow = (ImageView) findViewById(R.id.up_stagechoose_forest_glow);
		necropolisButtonGlow = (ImageView) findViewById(R.id.up_stagechoose_necropolis_glow);
		winterButtonGlow = (ImageView) findViewById(R.id.up_stagechoose_winter_glow);

		// Animation
		Animation animationTransp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ur_transparency);
		animationTransp.reset();
		// Each glow gets its own instance from the same resource, because each needs its own start
		// offset; a single shared Animation would carry one offset for all the views.
		Animation animationTransp2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ur_transparency);
		animationTransp2.reset();
		Animation animationTransp3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ur_transparency);
		animationTransp3.reset();
		Animation animationTransp4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ur_transparency);
		animationTransp4.reset();
		rainbowButtonGlow.clearAnimation();
		rainbowButtonGlow.startAnimation(animationTransp);

		// Offsets of 0, 300, 600 and 900 ms make the glows fade in one after another: rainbow,
		// forest, necropolis, winter.
		animationTransp2.setStartOffset(300);
		forestButtonGlow.clearAnimation();
		forestButtonGlow.startAnimation(animationTransp2);

		animationTransp3.setStartOffset(600);
		necropolisButtonGlow.clearAnimation();
		necropolisButtonGlow.startAnimation(animationTransp3);

		animationTransp4.setStartOffset(900);
		winterButtonGlow.clearAnimation();
		winterButtonGlow.startAnimation(animationTransp4);

		rainbowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HighScoreManager hsm = new HighScoreManager(context);
				hsm.loadScores();
				// Only element 0 of the loaded list is compared, so that entry must exist; for
				// example, a score of 120 against a threshold of 0 passes and the stage starts.
				if (hsm.getScoresList().get(0).getScore() < STAGE_RAINBOW_SCORE) {
					// The threshold fills the format argument of the string resource, so the
					// message shows the required score.
					String info = getString(R.string.level_rainbow_threshold, STAGE_RAINBOW_SCORE);
					openInfoDialog(info);
				} else {
					saveLevel(Stage.RAINBOW);
					DUtilsSfx.playSound(URResources.soundClick, 5.0F, URResources.SOUNDS);
					startActivity(new Intent(UniRideStageChooseActivity.this, UniRideActivity.class));
					// Finishing removes this menu from the back stack, so leaving the game does
					// not return here.
					finish();
				}
			}
		});

		forestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forest has no score check and always starts.
				saveLevel(Stage.FOREST);
				DUtilsSfx.playSound(URResources.soundClick, 5.0F, URResources.SOUNDS);
				startActivity(new Intent(UniRideStageChooseActivity.this, UniRideActivity.class));
				finish();
			}
		});

		necropolisButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HighScoreManager hsm = new HighScoreManager(context);
				hsm.loadScores();
				if (hsm.getScoresList().get(0).getScore() < STAGE_NECRO_SCORE) {
					String info = getString(R.string.level_necro_threshold, STAGE_NECRO_SCORE);
					openInfoDialog(info);
				} else {
					saveLevel(Stage.NECROPOLIS);
					DUtilsSfx.playSound(URResources.soundClick, 5.0F, URResources.SOUNDS);
					startActivity(new Intent(UniRideStageChooseActivity.this, UniRideActivity.class));
					finish();
				}
			}
		});

		winterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HighScoreManager hsm = new HighScoreManager(context);
				hsm.loadScores();
				if (hsm.getScoresList().get(0).getScore() < STAGE_WINTER_SCORE) {
					String info = getString(R.string.level_winter_threshold, STAGE_WINTER_SCORE);
					openInfoDialog(info);
				} else {
					// The winter button stores Stage.MOUNTAINS, so the saved value for it is
					// ordinal 2.
					saveLevel(Stage.MOUNTAINS);
					DUtilsSfx.playSound(URResources.soundClick, 5.0F, URResources.SOUNDS);
					startActivity(new Intent(UniRideStageChooseActivity.this, UniRideActivity.class));
					finish();
				}
			}
		});
	}

	/**
	 * Shows a dialog with the given message
	 */
	private void openInfoDialog(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_message);
		// The dialog is not cancelable, so only the OK button closes it.
		dialog.setCancelable(false);
		dialog.show();

		Button buttonOk = (Button) dialog.findViewById(R.id.dialog_message_button);
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView text = (TextView) dialog.findViewById(R.id.dialog_message_text);
		text.setText(message);
	}

	/**
	 * Saves the selected stage
	 */
	public void saveLevel(Stage s) {
		// commit writes synchronously, so the stage is stored before the caller's startActivity
		// runs.
		SharedPreferences appSettings = getSharedPreferences("StagePreferences", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = appSettings.edit();
		// The ordinal is stored rather than the name: FOREST is 0, RAINBOW 1, MOUNTAINS 2 and
		// NECROPOLIS 3.
		prefEditor.putInt("stage", s.ordinal());
		prefEditor.commit();
	}

	private void startMusic() {
		DUtilsSfx.playMusic(this, URConfigSfx.PATH_MUSIC_MENU, true, URResources.musicMenu, URResources.VOLUME_MUSIC, URResources.MUSIC);
	}

	private void pauseMusic() {
		DUtilsSfx.pauseMusic(URResources.musicMenu);
	}

	/**
	 * Vibrates for ms milliseconds only when the controller exists and the global VIBRATIONS flag
	 * is on.
	 */
	public void vibrate(int ms) {
		if (vibrator != null && URResources.VIBRATIONS) {
			vibrator.vibrate(ms);
		}
	}

	/**
	 * Possible stages
	 * 
	 */
	private enum Stage {
		/**
		 * Declaration order fixes the saved ordinals, so reordering these values changes what the
		 * stored stage numbers mean.
		 */
		FOREST, RAINBOW, MOUNTAINS, NECROPOLIS
	}
}
