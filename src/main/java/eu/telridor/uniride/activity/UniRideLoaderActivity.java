package eu.telridor.uniride.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.pet.IntentHelper;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.Intents;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.memory.MemSettings;

/**
 * This activity loads the resources for the game and the preferences of the
 * user, and stores them in {@link URResources}.
 * 
 * Sound and music are loaded through the {@link AndroidAudio} interface.
 */
public class UniRideLoaderActivity extends Activity {

	/** The handler where send update messages to the progress dialog. */
	private final Handler updateHandler = new Handler();

	/** The dialog where we show the loader we the progress. */
	private ProgressDialog progressDialog = null;

	/** Reference to provide the {@link AndroidAudio} interface for the audio. */
	private AndroidAudio audio = null;

	/**
	 * This thread loads asynchronously the resources with the progress showed
	 * in the dialog.
	 * 
	 */
	class ResourcesLoader implements Runnable {

		/** Loads all remain resources. */
		@Override
		public void run() {
			// One try wraps every step. A RuntimeException stops the remaining loads, but the
			// dialog is still dismissed and the next activity still launched.
			try {
				// context only to load the resources
				final Context appContext = getApplicationContext();

				// load screen metrics and user settings from preferences
				loadMetrics();
				// The settings are stored in URResources before the next activity is launched,
				// which happens only after this run finishes.
				loadUserSettings();

				// create the audio to load sounds and music
				audio = new AndroidAudio(UniRideLoaderActivity.this);
				// The audio must exist before loadMusic and loadSounds, which both pass it to
				// DUtilsSfx.
				updateProgress();

				// load music
				loadMusic();
				updateProgress();

				// load sounds
				loadSounds();
				updateProgress();

				// load the 3d models
				loadModels(appContext);
				updateProgress();

				// load the textures
				try {
					// Textures have their own try, so any Exception there, checked ones included,
					// skips only this step.
					loadTextures( appContext );
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				updateProgress();
			}
			// exception should be handle in real usage
			catch (final RuntimeException re) {
				re.printStackTrace();
			}

			// dispose the dialog, always in the ui thread
			updateHandler.post(new Runnable() {

				// The dialog is touched only in posts to updateHandler. The handler was created
				// with the activity on the UI thread, so these run there.
				public void run() {
					// check the dialog existence
					if (progressDialog != null) {
						try {
							progressDialog.dismiss();
							// Setting the field to null makes any progress post that runs
							// afterwards skip the dialog.
							progressDialog = null;
						} catch (final Exception ex) {
							// ignored, the next activity is launched anyway
						}
					}
				}
			});

			// launch the first animation activity
			updateHandler.post(new Runnable() {

				// Posts run in order, so all queued progress updates and the dismissal run before
				// this launch.
				public void run() {
					IntentHelper.launchActivityTask( UniRideLoaderActivity.this,
							Intents.getIntentURAnimation1( getApplicationContext() ) );
				}
			});
		}
	}

	/** Loads screen metrics (density, width, height). */
	private void loadMetrics() {
		// density is the scale factor, not dots per inch: 1.0 at 160 dpi, 1.5 at 240 dpi.
		final DisplayMetrics metrics = DUtils.loadScreenMetrics(this);
		URResources.screenDpi = metrics.density;
		URResources.screenWidth = metrics.widthPixels;
		URResources.screenHeight = metrics.heightPixels;
	}

	/** Loads user settings from preferences file. */
	private void loadUserSettings() {
		// user Settings, from preferences file
		URResources.SOUNDS = MemSettings.loadOptionSound(getApplicationContext());
		URResources.MUSIC = MemSettings.loadOptionMusic(getApplicationContext());
		URResources.VIBRATIONS = MemSettings.loadOptionVibration(getApplicationContext());
	}

	/** Loads all necessary resources but it creates asynchronously a dialog. */
	private void loadResources() {
		// While a dialog exists, no second dialog or loader thread is started.
		if ( progressDialog == null ) {
			// we create the dialog
			progressDialog = new ProgressDialog(this);
			// The user cannot dismiss it. Only the loader's final post closes it.
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Every updateProgress call advances the bar by one unit toward this maximum.
			progressDialog.setMax(15);
			progressDialog.setProgress(0);

			// show the dialog in the UI thread
			progressDialog.show();

			// load the resources on a background thread
			final Thread thread = new Thread(new ResourcesLoader());
			// start the thread
			thread.start();
		}
	}

	/** Updata the progress bar in UI thread. */
	private void updateProgress() {
		// Update the progress bar, always in UI thread
		updateHandler.post(new Runnable() {

			public void run() {
				// advance one unit the progress
				// check the dialog existence
				if (progressDialog != null) {
					// Guarded because a queued increment can run after the dismissal has set the
					// field to null.
					progressDialog.incrementProgressBy(1);
				}
			}
		});
	}

	/**
	 * Sets the loader layout and then loads all the rest of resources
	 * asynchronously.
	 * 
	 * When this finishes it launches the first animation activity.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( R.layout.ur_layout_loader );

		// load all necessary resources
		loadResources();
	}

	/**
	 * Loads the intro musics or any streaming music.
	 */
	private void loadMusic() {
		URResources.musicMenu = DUtilsSfx.loadMusic( this,
				audio, URConfigSfx.PATH_MUSIC_MENU, true );
		// Each file advances the bar once here, on top of the per-step call in
		// ResourcesLoader.run().
		updateProgress();

		URResources.musicGame1 = DUtilsSfx.loadMusic( this,
				audio, URConfigSfx.PATH_MUSIC_GAME, true );
		updateProgress();
	}

	/**
	 * Loads all intro sounds but without a stream strategy.
	 */
	private void loadSounds() {
		URResources.soundGallop = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_GALLOP );
		updateProgress();

		URResources.soundJump = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_JUMP );
		updateProgress();

		URResources.soundFall = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_FALL );
		updateProgress();

		URResources.soundCollectItem = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_COLLECT_ITEM );
		updateProgress();

		URResources.soundIhaha1 = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_IHAHA_1 );
		updateProgress();
		URResources.soundIhaha2 = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_IHAHA_2 );
		updateProgress();
		URResources.soundIhaha3 = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_IHAHA_3 );
		updateProgress();
		URResources.soundClick = DUtilsSfx.loadSound( this,
				audio, URConfigSfx.PATH_SOUND_CLICK );
		updateProgress();
	}

	/**
	 * Loads the 3d models; currently there are none to load.
	 */
	private void loadModels( Context appContext ) {
	}

	/**
	 * Loads the textures; currently there are none to load.
	 */
	private void loadTextures( Context appContext ) {
	}
}
