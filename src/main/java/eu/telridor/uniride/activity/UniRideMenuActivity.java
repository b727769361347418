package eu.telridor.uniride.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import eu.telridor.dutils.promo.Product;
import eu.telridor.dutils.promo.PromoCreator;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.pet.IntentHelper;
import eu.telridor.promo.PromotionConfiguration;
import eu.telridor.thirds.metaps.MetApsDirectTap;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.Intents;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;
import eu.telridor.uniride.utilities.VibratorController;

/**
 * Displays the menu activity with several button icons and some tiles links. 
 * 
 *
 */
public class UniRideMenuActivity extends Activity {

	// =====================================================================
	// | PACKAGES
	// =====================================================================

	/** The Elemental Jewels application package (paid). */
	public static final String APP_PACKAGE_EJ_PAID = "eu.telridor.elementaljewels";
	/** The Elemental Jewels application package (free). */
	public static final String APP_PACKAGE_EJ_FREE = "eu.telridor.elementaljewels.free";
	
	/** The Battery Circle application package. */
	public static final String APP_PACKAGE_BATTERY_CIRCLE = "eu.telridor.widget.battery.circle";
	/** The Beautiful Battery application package. */
	public static final String APP_PACKAGE_BATTERY_BEAUTIFUL = "eu.telridor.widget.battery.beautiful";
	
	/** The Laboratory Jewels application package. */
	public static final String APP_PACKAGE_LABORATORY_JEWELS = "eu.telridor.laboratory.jewels";
	/** The Laboratory Jewels HD application package. */
	public static final String APP_PACKAGE_LABORATORY_JEWELS_HD = "eu.telridor.best.laboratory.jewels";
	
	/** The DragonPet application package. */
	public static final String APP_PACKAGE_DRAGON_PET = "eu.telridor.dragonpet";
	/** The Unicorn Pet application package and Unicorn Ride. */
	public static final String APP_PACKAGE_UNICORN_PET = "eu.telridor.unicornpet";
	public static final String APP_PACKAGE_UNICORN_RIDE = "eu.telridor.unicornride";
	/** The Real Dragon Pet HD application package. */
	public static final String APP_PACKAGE_REAL_DRAGON_PET = "eu.telridor.real.dragon.pet";
	/** The Flappy Dragon application package. */
	public static final String APP_PACKAGE_FLAPPY_DRAGON = "eu.telridor.floppydragon";
	
	// =====================================================================
	// | BUTTONS
	// =====================================================================

	/** Button that enables the highscore activity. */
	private Button buttonHighscore;
	/** Button to quit the game. */
	private Button buttonEnd;
	/** Button that starts the game. */
	private Button buttonStart;
	/** Button that opens the options activity. */
	private Button buttonOptions;
	/** Button that opens the help manual for the game. */
	private Button buttonHelp;
	/** Button that opens the promotion dialog with other products. */
	private Button buttonOthers;
	/** Button that opens the website. */
	private Button buttonAAPage;
	/** Button that opens the Facebook page. */
	private Button buttonFBPage;
	/** Layout with the links. */
	private View linksLayout;

	/** Reference to the vibrator for the device. */
	private VibratorController vibrator = null;

	/**
	 * When activity is create asks for SetMusicStream of audio device and set
	 * up the view to {@code R.layout.ur_layout_menu} and gets the
	 * {@link VibratorController} and init all the components.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Order matters in this method: initComponents assigns the button and layout fields that
		// startAnimations uses, so it must run first. setMusicStream runs before the layout is
		// set.
		super.onCreate(savedInstanceState);

		// set this activity to handle the music volume
		DUtilsSfx.setMusicStream(this);
		// set the view to the menu
		setContentView(R.layout.ur_layout_menu);
		// get the vibrator reference
		vibrator = new VibratorController(getApplicationContext());
		// init the component
		initComponents();
		// start the icons and tile animations
		startAnimations();
		// initialize the ad
		initAds();
	}

	/**
	 * When resume the activity we start the music and show the ad icons.
	 */
	@Override
	protected void onResume() {
		// The music restarts and the ad icons are requested on every resume, not only on first
		// start.
		super.onResume();

		// start the music for the menu activity
		startMusic();

		// try to show any ad here
		try {
			// Both Exception and Error are caught, so any failure in the ad library leaves the
			// menu running. The slot keeps whatever it held before.
			MetApsDirectTap.showSingleIcon( this,
					(ViewGroup) findViewById( R.id.ad_icon_layout0 ) );
		} catch ( final Exception ex ) {
			ex.printStackTrace();
		}
		catch ( final Error ex ) {
			ex.printStackTrace();
		}

		try {
			// The second icon has its own try, so a failure in the first slot does not stop this
			// one.
			MetApsDirectTap.showSingleIcon( this,
					(ViewGroup) findViewById( R.id.ad_icon_layout1 ) );
		} catch ( final Exception ex ) {
			ex.printStackTrace();
		}
		catch ( final Error ex ) {
			ex.printStackTrace();
		}
	}

	/**
	 * When pause the activity we pause the music.
	 */
	@Override
	protected void onPause() {
		// Pausing here stops the menu music whenever another screen covers the menu. Help and
		// highscore then call playMusic with the same handle.
		super.onPause();

		// pause the music for the game
		pauseMusic();
	}

	/**
	 * Calls to close the app.
	 */
	@Override
	public void onBackPressed() {
		// vibrate to feedback the event handling
		vibrate(VibratorController.TIME_BUTTON_VIBRATE);
		// we request to close the app
		closeApp();
	}

	// ==============================================================================
	// | INIT
	// ==============================================================================

	/**
	 * Initializes the {@link MetApsDirectTap} ad service.
	 */
	private void initAds() {
		// Runs at the end of onCreate, which always comes before onResume, so the service is
		// initialised before showSingleIcon is called.
		MetApsDirectTap.init(this);
	}

	/**
	 * Inits all the components, find references to views (buttons, shapes).
	 */
	private void initComponents() {

		// =========================================================================
		// | BUTTONS
		// =========================================================================

		// button to enable the highscore activity
		buttonHighscore = (Button) findViewById(R.id.ur_layout_menu_highscore_button);

		// button to quit the game
		buttonEnd = (Button) findViewById(R.id.ur_layout_menu_return_button);

		// button to start the game
		buttonStart = (Button) findViewById(R.id.ur_layout_menu_start_button);

		// button to open the options activity
		buttonOptions = (Button) findViewById(R.id.ur_layout_menu_options_button);

		// button to open the help manual
		buttonHelp = (Button) findViewById(R.id.help_button);

		// button to open the other products
		buttonOthers = (Button) findViewById(R.id.link_other_products);

		// button to link to the website
		buttonAAPage = (Button) findViewById(R.id.link_aa_page);

		// button to link to the fb page
		buttonFBPage = (Button) findViewById(R.id.link_fb_page);

		// the tile links layout
		linksLayout = findViewById(R.id.links_layout);

		// =========================================================================
		// | LISTENERS
		// =========================================================================

		// start button listener
		buttonStart.setOnClickListener( clickListener );

		// highscore button listener
		buttonHighscore.setOnClickListener( clickListener );

		// options button listener
		buttonOptions.setOnClickListener( clickListener );

		// exit button listener
		buttonEnd.setOnClickListener( clickListener );

		// help button listener
		buttonHelp.setOnClickListener( clickListener );

		// open other products listener
		buttonOthers.setOnClickListener( clickListener );

		// open the website listener
		buttonAAPage.setOnClickListener( clickListener );

		// open page on facebook
		buttonFBPage.setOnClickListener( clickListener );
	}

	/**
	 * Starts the slide (tile links), rotation (other products) and shifting
	 * (buttons) animations.
	 */
	private void startAnimations() {
		// The application context is enough for loading animation resources and keeps the
		// Animation objects from holding this activity.
		final Context appContext = getApplicationContext();

		// tile links slide animation
		final Animation animationIconsSlide = AnimationUtils.loadAnimation(
				appContext, R.anim.menu_icons_slide);
		// Resetting before start makes each animation begin from its first frame.
		animationIconsSlide.reset();

		// clean and start the slide animation
		linksLayout.clearAnimation();
		// launch the animation
		linksLayout.startAnimation(animationIconsSlide);

		// global rotation for Other Products
		final Animation animationOtherProducts = AnimationUtils.loadAnimation(
				appContext, R.anim.ej_promo_rotate);
		animationOtherProducts.reset();

		// clean rotation and start the rotation animation for Other Products
		buttonOthers.clearAnimation();
		// launch the animation
		buttonOthers.startAnimation(animationOtherProducts);

		// shifting buttons
		// create shifting animations for the buttons (rectangles at the bottom)
		final Animation a0 = AnimationUtils.loadAnimation(appContext,
				R.anim.anim_shifting);
		// Each button needs its own instance because the start offsets differ. A shared Animation
		// would give all buttons one offset.
		final Animation a1 = AnimationUtils.loadAnimation(appContext,
				R.anim.anim_shifting);
		final Animation a2 = AnimationUtils.loadAnimation(appContext,
				R.anim.anim_shifting);
		final Animation a3 = AnimationUtils.loadAnimation(appContext,
				R.anim.anim_shifting);
		a0.reset();
		a1.reset();
		a2.reset();
		a3.reset();
		// Offsets stagger the buttons by 150 ms each: start at 0, highscore at 150, options at
		// 300, exit at 450.
		a0.setStartOffset( 0 );
		a1.setStartOffset( 150 );
		a2.setStartOffset( 300 );
		a3.setStartOffset( 450 );

		// clean animations
		buttonStart.clearAnimation();
		// Clearing first drops any animation still attached, so only the new one runs.
		buttonHighscore.clearAnimation();
		buttonOptions.clearAnimation();
		buttonEnd.clearAnimation();

		// launch the animations
		buttonStart.startAnimation(a0);
		buttonHighscore.startAnimation(a1);
		buttonOptions.startAnimation(a2);
		buttonEnd.startAnimation(a3);
	}

	/**
	 * Listener to any click event handled into the activity. When any button is
	 * pushed then we call to the proper action.
	 * 
	 * Also it make a vibration and a sound to notify that the event will be
	 * handle.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		/**
		 * Checks the view identifier and calls to its action.
		 * 
		 * Also play the sound and make a vibration for notification.
		 */
		public void onClick(final View view) {
			// One listener serves every button, and the action is chosen by view id.
			final int viewId = view.getId();

			// vibration feedback and sound
			vibrate( VibratorController.TIME_BUTTON_VIBRATE );

			// The vibration and sound happen for every click, before any action runs. An unmatched
			// id gets only this feedback.
			DUtilsSfx.playSound( URResources.soundClick, 5f,
					URResources.SOUNDS );

			// check the button to start the game pushed
			if (viewId == R.id.ur_layout_menu_start_button) {
				openStageChooser();
			}
			// check the button to end the game pushed
			else if (viewId == R.id.ur_layout_menu_return_button) {
				// The back key reaches closeApp() through onBackPressed with the same 40 ms
				// vibration, but without the click sound.
				closeApp();
			}
			// check the button to show highscore details
			else if (viewId == R.id.ur_layout_menu_highscore_button) {
				openHighscore();
			}
			// check the button to show options details
			else if (viewId == R.id.ur_layout_menu_options_button) {
				openOptions();
			}
			// check the button to open the help manual
			else if (viewId == R.id.help_button) {
				openHelp();
			}
			// check the button to open the other products
			else if (viewId == R.id.link_other_products) {
				openOtherProducts();
			}
			// check the button to open a link to the website
			else if (viewId == R.id.link_aa_page) {
				openAAPage();
			}
			// check the button to open a link to the Facebook page
			else if (viewId == R.id.link_fb_page) {
				openFBPage();
			}
		}
	};

	// ==============================================================================
	// | EXIT, OPEN, CLOSE APP AND OTHER APPS
	// ==============================================================================

	/**
	 * Opens the {@link UniRideStageChooserActivity} activity.
	 */
	private void openStageChooser() {
		IntentHelper.launchActivity( this,
				Intents.getIntentURStageChooser( getApplicationContext() ) );
	}

	/**
	 * Opens the {@link UniRideHelpActivity} activity.
	 */
	private void openHelp() {
		IntentHelper.launchActivity( this,
				Intents.getIntentURHelp( getApplicationContext() ) );
	}

	/**
	 * Opens the {@link UniRideHighscoreActivity} activity.
	 */
	private void openHighscore() {
		IntentHelper.launchActivity( this,
				Intents.getIntentURHighscore( getApplicationContext() ) );
	}

	/**
	 * Opens the {@link UniRideOptionsActivity} activity.
	 */
	private void openOptions() {
		IntentHelper.launchActivity( this,
				Intents.getIntentUROptions( getApplicationContext() ) );
	}

	/**
	 * Opens the promotion dialog with the other products.
	 */
	private void openOtherProducts() {
		// open the promotion apps dialog
		openPromotionDialog();
	}
	
	/** Products used in Promo page. */
	private final Product[] products = new Product[] {
			new Product( APP_PACKAGE_DRAGON_PET, "Dragon Pet", R.drawable.icon_dp ),
			new Product( APP_PACKAGE_UNICORN_PET, "Unicorn Pet", R.drawable.icon_up ),
			new Product( APP_PACKAGE_REAL_DRAGON_PET, "Dragon Pet", R.drawable.icon_rdp ),
			new Product( APP_PACKAGE_FLAPPY_DRAGON, "Flappy Dragon", R.drawable.icon_fd ),
			new Product( APP_PACKAGE_EJ_FREE, "Elemental Jewels", R.drawable.icon_ej ),
			new Product( APP_PACKAGE_LABORATORY_JEWELS, "Laboratory Jewels", R.drawable.icon_lj ),
			new Product( APP_PACKAGE_BATTERY_CIRCLE, "Circle Battery", R.drawable.icon_bc ),
			new Product( APP_PACKAGE_BATTERY_BEAUTIFUL, "Circle Battery", R.drawable.icon_bb ),
			};
	
	/**
	 * Opens the dialog with the promo app icons and links.
	 */
	private void openPromotionDialog() {
		try {
			// A new full-screen dialog without a title bar is built on every open, so nothing
			// carries over between openings.
			final Dialog dialog = new Dialog( UniRideMenuActivity.this, android.R.style.Theme_NoTitleBar_Fullscreen);
			dialog.getWindow().setGravity(Gravity.CENTER);
		
			// set the view
			dialog.setContentView(R.layout.dialog_promotional);
		
			// the back button
			final View closeButton = dialog.findViewById(R.id.back_button);
			// The close button dismisses first and then plays the click sound, still gated by
			// SOUNDS.
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
		
					DUtilsSfx.playSound( URResources.soundClick, 5.0f,
							URResources.SOUNDS );
				}
			});
			
			
			final ViewGroup promoLayout = (ViewGroup) dialog.findViewById( R.id.grid_layout );
			// The grid is emptied so it holds only the promo view built below.
			promoLayout.removeAllViews();
			
			// The sound flag and click sound are handed over so the promo view can follow the same
			// sound setting.
			promoLayout.addView( PromoCreator.create( this, products, new PromotionConfiguration(
					URResources.SOUNDS, URResources.soundClick ) ) );
			
			dialog.show();
			
		} catch ( final Exception ex ) {
			// Any Exception while building the dialog leaves the menu as it was, and no dialog is
			// shown.
			ex.printStackTrace();
		}
	}

	/** Opens the website. */
	private void openAAPage() {
		// Exception and Error are both caught, so a failed launch of the link leaves the menu
		// running.
		try {
			// opens the website
			final Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.game-studio.example"));
			IntentHelper.launchActivity( this, webIntent );
		} catch ( final Exception ex ) {
			ex.printStackTrace();
		} catch ( final Error error ) {
			error.printStackTrace();
		}
	}

	/** Opens the Facebook page. */
	private void openFBPage() {
		// Guarded the same way as openAAPage.
		try {
			// opens the Facebook page
			final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
			IntentHelper.launchActivity( this, webIntent );
		} catch ( final Exception ex ) {
			ex.printStackTrace();
		} catch ( final Error error ) {
			error.printStackTrace();
		}
	}

	/**
	 * Stops the menu and game music and closes the activity.
	 */
	private void closeApp() {
		// Each stop has its own try, so a failure stopping the menu music still lets the game
		// music stop and finish() run.
		try {
			// stop the menu music
			DUtilsSfx.stopMusic(URResources.musicMenu);
		} catch ( final Exception ex ) {
			ex.printStackTrace();
		}
		catch ( final Error ex ) {
			ex.printStackTrace();
		}
		
		try {
			// stop the game music
			DUtilsSfx.stopMusic(URResources.musicGame1);
		} catch ( final Exception ex ) {
			ex.printStackTrace();
		}
		catch ( final Error ex ) {
			ex.printStackTrace();
		}
		
		// This finishes only the menu activity, and only after both stop attempts.
		finish();
	}

	// ==============================================================================
	// | MUSIC
	// ==============================================================================

	/**
	 * Starts the music associated to this activity.
	 */
	private void startMusic() {
		// This uses the same track and handle as the help and highscore screens. The MUSIC flag is
		// passed along.
		DUtilsSfx.playMusic( this, URConfigSfx.PATH_MUSIC_MENU, true,
				URResources.musicMenu, URResources.VOLUME_MUSIC,
				URResources.MUSIC );
	}

	/**
	 * Pauses the music associated to this activity.
	 */
	private void pauseMusic() {
		// This pauses only the menu handle. The game music handle is stopped only in closeApp().
		DUtilsSfx.pauseMusic(URResources.musicMenu);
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
