/*
 * Shows the options screen, where the player toggles music, sound effects and vibration or resets
 * stored data. Each toggle flips a local flag and copies it into the matching static flag in
 * URResources. It then saves the flag through MemSettings and redraws the firefly bulbs with
 * updateOptions. Feedback and music calls read the global flags, so a flag must be updated before
 * the feedback that should honour it.
 */
package eu.telridor.uniride.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.memory.MemSettings;

public class UniRideOptionsActivity extends Activity {

	/**
	 * These stay null until initComponents runs, so updateOptions must not be called before it.
	 */
	private ImageView optionMusicBulb;
	private ImageView optionSoundBulb;
	private ImageView optionVibrationBulb;

	/**
	 * Screen-local copies of the settings; they start false, are overwritten from MemSettings in
	 * initComponents, and every change is mirrored into URResources.
	 */
	private boolean optionMusic = false;
	private boolean optionSound = false;
	private boolean optionVibration = false;
	/**
	 * May be null if the system gives no vibrator service; vibrate checks for that.
	 */
	private Vibrator vibrator;

	/**
	 * One listener serves all four clickable areas and branches on the clicked view's id; an id
	 * matching no branch is ignored.
	 */
	private OnClickListener optionListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int viewId = view.getId();

			if (viewId == R.id.ur_option_music_layout) {
				optionMusic = !optionMusic;
				// The global flag must be set before startMusic, because startMusic passes
				// URResources.MUSIC on to the music call.
				URResources.MUSIC = optionMusic;

				if (URResources.MUSIC) {
					startMusic();
				} else {
					pauseMusic();
				}
				MemSettings.saveOptionMusic(getApplicationContext(), optionMusic);
				makeButtonFeedback();
				updateOptions();
			} else if (viewId == R.id.ur_option_sound_layout) {
				optionSound = !optionSound;
				URResources.SOUNDS = optionSound;
				MemSettings.saveOptionSound(getApplicationContext(), optionSound);
				// The sound toggle gives only vibration feedback, not the click sound.
				makeFireFlyButtonFeedback();
				updateOptions();
			} else if (viewId == R.id.ur_option_vibrations_layout) {
				optionVibration = !optionVibration;
				// This is set before the feedback, so switching vibration on buzzes at once for 20
				// ms, while switching it off gives no buzz.
				URResources.VIBRATIONS = optionVibration;
				MemSettings.saveOptionVibration(getApplicationContext(), optionVibration);
				makeFireFlyButtonFeedback();
				updateOptions();
			} else if (viewId == R.id.ur_option_reset_data_button) {
				// Nothing is reset here; the reset happens only when the dialog's yes button is
				// pressed.
				openRestartDialog();
				makeButtonFeedback();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ur_layout_options);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		initComponents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music starts again on every resume, with the current MUSIC flag passed along.
		startMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseMusic();
	}

	private void initComponents() {
		findViewById(R.id.ur_option_reset_data_button).setOnClickListener(optionListener);
		findViewById(R.id.ur_option_music_layout).setOnClickListener(optionListener);
		findViewById(R.id.ur_option_sound_layout).setOnClickListener(optionListener);
		findViewById(R.id.ur_option_vibrations_layout).setOnClickListener(optionListener);

		optionMusicBulb = (ImageView) findViewById(R.id.ur_option_music_bulb);
		optionSoundBulb = (ImageView) findViewById(R.id.ur_option_sound_bulb);
		optionVibrationBulb = (ImageView) findViewById(R.id.ur_option_vibrations_bulb);

		// Only the local flags are loaded here; URResources is left as it is.
		optionMusic = MemSettings.loadOptionMusic(getApplicationContext());
		optionSound = MemSettings.loadOptionSound(getApplicationContext());
		optionVibration = MemSettings.loadOptionVibration(getApplicationContext());

		updateOptions();
	}

	private void updateOptions() {
		if (optionMusic)
			optionMusicBulb.setBackgroundResource(R.drawable.firefly_on);
		else
			optionMusicBulb.setBackgroundResource(R.drawable.firefly_off);
		if (optionSound)
			optionSoundBulb.setBackgroundResource(R.drawable.firefly_on);
		else
			optionSoundBulb.setBackgroundResource(R.drawable.firefly_off);
		if (optionVibration)
			optionVibrationBulb.setBackgroundResource(R.drawable.firefly_on);
		else
			optionVibrationBulb.setBackgroundResource(R.drawable.firefly_off);
	}

	/**
	 * Back or a touch outside the dialog closes it without resetting anything.
	 */
	private void openRestartDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_restart);
		dialog.setCancelable(true);

		View buttonYes = dialog.findViewById(R.id.dialog_restart_yes_button);
		buttonYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				makeButtonFeedback();
				restartAllData();
				dialog.dismiss();
			}
		});
		View buttonNo = dialog.findViewById(R.id.dialog_restart_no_button);
		buttonNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				makeButtonFeedback();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void restartAllData() {
		makeButtonFeedback();
		// The stored values are read back after the restart, so whatever MemSettings writes
		// becomes the new global flags.
		MemSettings.restart(getApplicationContext());
		URResources.SOUNDS = MemSettings.loadOptionSound(getApplicationContext());
		URResources.MUSIC = MemSettings.loadOptionMusic(getApplicationContext());
		URResources.VIBRATIONS = MemSettings.loadOptionVibration(getApplicationContext());
		// The local flags and bulbs follow the reset values too.
		optionMusic = URResources.MUSIC;
		optionSound = URResources.SOUNDS;
		optionVibration = URResources.VIBRATIONS;
		updateOptions();
	}

	public void makeButtonFeedback() {
		DUtilsSfx.playSound(URResources.soundClick, 5.0F, URResources.SOUNDS);
		vibrate(20);
	}

	private void makeFireFlyButtonFeedback() {
		vibrate(20);
	}

	private void startMusic() {
		DUtilsSfx.playMusic(this, URConfigSfx.PATH_MUSIC_MENU, true, URResources.musicMenu, URResources.VOLUME_MUSIC, URResources.MUSIC);
	}

	private void pauseMusic() {
		DUtilsSfx.pauseMusic(URResources.musicMenu);
	}

	/**
	 * Vibrates for ms milliseconds only when a vibrator exists and the global VIBRATIONS flag is
	 * on.
	 */
	public void vibrate(int ms) {
		if (vibrator != null && URResources.VIBRATIONS)
			vibrator.vibrate(ms);
	}
}
