/*
 * Checks when the menu and game music play or pause, and that the music and sound options keep
 * them silent. Each test drives screens by clicks and host lifecycle calls, then reads the state
 * of the Robolectric shadow players behind URResources' players. A test that stores an option as
 * off turns it back on at the end, because later starts read the stored settings.
 */
package eu.telridor.uniride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.activity.OtherProductsActivity;
import eu.telridor.uniride.memory.MemSettings;

public class SoundTest extends AppTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Shorthand for the current state of the menu music player.
	 */
	private static State menuMusic() {
		return player(URResources.musicMenu).getState();
	}

	@Test
	public void menuMusicPlaysWhileAMenuSideScreenShowsAndPausesWithIt() throws InterruptedException {
		Activity menu = startToMenu();
		ShadowMediaPlayer music = player(URResources.musicMenu);
		assertEquals(State.STARTED, music.getState());
		// Menu music plays at URResources.VOLUME_MUSIC, checked on the left channel with a small
		// float tolerance.
		assertEquals(URResources.VOLUME_MUSIC, music.getLeftVolume(), 0.001f);
		int[] buttons = { R.id.ur_layout_menu_start_button, R.id.ur_layout_menu_highscore_button,
				R.id.ur_layout_menu_options_button, R.id.help_button };
		// Each side screen opened from the menu keeps the music playing and pauses and resumes it
		// with itself; finishing the screen and settling returns to the menu before the next
		// button.
		for (int button : buttons) {
			click(button);
			assertEquals(State.STARTED, menuMusic());
			host.pauseTop();
			assertEquals(State.PAUSED, menuMusic());
			host.resumeTop();
			assertEquals(State.STARTED, menuMusic());
			host.top().finish();
			host.settle();
		}
		// Pausing the menu itself pauses the music too.
		host.pauseTop();
		assertEquals(State.PAUSED, menuMusic());

		// Launched directly, OtherProductsActivity starts the menu music again.
		host.launch(OtherProductsActivity.class);
		assertEquals(State.STARTED, menuMusic());
		host.pauseTop();
		assertEquals(State.PAUSED, menuMusic());
	}

	@Test
	public void musicOffStartsNoMusic() throws InterruptedException {
		MemSettings.saveOptionMusic(context, false);
		startToMenu();
		// PREPARED means the player is loaded but was never started.
		assertEquals(State.PREPARED, menuMusic());
		click(R.id.ur_layout_menu_start_button);
		click(R.id.up_stagechoose_forest);
		// Lets the host run so the ride screen is ready before its start button is pressed.
		host.run(100);
		click(R.id.uniRideStartButton);
		// Back during the ride opens the pause dialog; resuming from it must still leave the game
		// music unstarted.
		host.back();
		clickInDialog(R.id.dm_dialog_paused_resume_game_button);
		assertEquals(State.PREPARED, player(URResources.musicGame1).getState());
		assertEquals(State.PREPARED, menuMusic());
		MemSettings.saveOptionMusic(context, true);
	}

	@Test
	public void soundsOffPlayNoSound() throws InterruptedException {
		MemSettings.saveOptionSound(context, false);
		startToMenu();
		click(R.id.ur_layout_menu_start_button);
		click(R.id.up_stagechoose_forest);
		host.run(100);
		click(R.id.uniRideStartButton);
		click(R.id.uniRideJumpButton);
		// Runs long enough for the jump and the ride to trigger sounds; the list of played sounds
		// must stay empty.
		host.run(5000);
		assertTrue(playedSounds().isEmpty());
		MemSettings.saveOptionSound(context, true);
	}
}
