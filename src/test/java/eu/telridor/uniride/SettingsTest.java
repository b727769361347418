/*
 * Drives the options, reset, high-score, help and stage-choice screens and checks both what they
 * show and what they store. Each test reaches the menu with startToMenu. It then opens a screen by
 * clicking a view id and asserts on the returned activity, the dialog, the URResources flags, or
 * values read back through MemSettings, MemScores and shared preferences. Tests that change the
 * static sound flags set them back at the end, since static fields keep their values for later
 * tests in the same run.
 */
package eu.telridor.uniride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.activity.UniRideActivity;
import eu.telridor.uniride.activity.UniRideHelpActivity;
import eu.telridor.uniride.activity.UniRideHighscoreActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;
import eu.telridor.uniride.activity.UniRideStageChooseActivity;
import eu.telridor.uniride.highscore.HighScore;
import eu.telridor.uniride.highscore.MemScores;
import eu.telridor.uniride.memory.MemSettings;
import eu.telridor.uniride.utilities.Ads;

public class SettingsTest extends AppTestBase {

	/**
	 * Robolectric's application context, used to seed and read back stored settings and scores
	 * directly, without going through a screen.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the drawable resource id that a view's background was created from, read through its
	 * Robolectric shadow; the options screen shows each toggle as a bulb whose background is
	 * firefly_on or firefly_off.
	 */
	private static int bulb(Activity options, int id) {
		return shadowOf(options.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Reads the text of the TextView with this id under view; the cast throws if the id names some
	 * other kind of view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void optionTogglesFlipSaveShowAndAreReadAtTheNextStart() throws InterruptedException {
		startToMenu();
		Activity options = click(R.id.ur_layout_menu_options_button);
		// Defaults expected at first start: music on, vibrations off.
		assertEquals(R.drawable.firefly_on, bulb(options, R.id.ur_option_music_bulb));
		assertEquals(R.drawable.firefly_off, bulb(options, R.id.ur_option_vibrations_bulb));

		// One click on the row turns music off; the static flag, the stored option, the bulb and
		// the menu player must all follow.
		click(R.id.ur_option_music_layout);
		assertFalse(URResources.MUSIC);
		assertFalse(MemSettings.loadOptionMusic(context));
		assertEquals(R.drawable.firefly_off, bulb(options, R.id.ur_option_music_bulb));
		// The menu music is paused rather than stopped, so the second click can start it again.
		assertEquals(ShadowMediaPlayer.State.PAUSED, player(URResources.musicMenu).getState());
		click(R.id.ur_option_music_layout);
		assertEquals(ShadowMediaPlayer.State.STARTED, player(URResources.musicMenu).getState());

		// Sound starts on and vibrations off, so these two clicks flip them to off and on.
		click(R.id.ur_option_sound_layout);
		click(R.id.ur_option_vibrations_layout);
		assertEquals(R.drawable.firefly_off, bulb(options, R.id.ur_option_sound_bulb));
		assertEquals(R.drawable.firefly_on, bulb(options, R.id.ur_option_vibrations_bulb));

		// Sets the in-memory flags opposite to what was saved, so the assertions after the next
		// start pass only if it reads the stored values.
		URResources.SOUNDS = true;
		URResources.VIBRATIONS = false;
		startToMenu();
		assertFalse(URResources.SOUNDS);
		assertTrue(URResources.VIBRATIONS);
		// Music was toggled twice, so it is stored as on again.
		assertTrue(URResources.MUSIC);
		// Puts the static flags back to their defaults for the tests that follow.
		URResources.SOUNDS = true;
		URResources.VIBRATIONS = false;
	}

	@Test
	public void resetDataAsksThenClearsSettingsAndScores() throws InterruptedException {
		startToMenu();
		click(R.id.ur_layout_menu_options_button);
		click(R.id.ur_option_sound_layout);
		// Seeds a stored score so the reset can be seen to clear it.
		MemScores.saveScore(context, new HighScore("Ann", 300), 1);

		click(R.id.ur_option_reset_data_button);
		// Declining closes the dialog and must leave the sound option stored as off.
		clickInDialog(R.id.dialog_restart_no_button);
		assertFalse(dialog().isShowing());
		assertFalse(MemSettings.loadOptionSound(context));

		click(R.id.ur_option_reset_data_button);
		// Confirming restores the sound default both in storage and in URResources, and readScore
		// then reports -1 for the cleared entry.
		clickInDialog(R.id.dialog_restart_yes_button);
		assertFalse(dialog().isShowing());
		assertTrue(MemSettings.loadOptionSound(context));
		assertTrue(URResources.SOUNDS);
		assertEquals(-1, MemScores.readScore(context, 1).score);
	}

	@Test
	public void highScoresShowEightRowsBestFirstAndBackCloses() throws InterruptedException {
		// The higher score is saved under the later index, so the list must sort by score to show
		// it first.
		MemScores.saveScore(context, new HighScore("Ann", 300), 1);
		MemScores.saveScore(context, new HighScore("Bob", 900), 2);
		startToMenu();
		Activity scores = click(R.id.ur_layout_menu_highscore_button);
		ViewGroup rows = scores.findViewById(R.id.ur_layout_highscore_results_layout);
		// Eight rows are shown even with two scores saved; unfilled rows show -1, as the check on
		// row 7 confirms.
		assertEquals(8, rows.getChildCount());
		// The index column counts from 0.
		assertEquals("0", text(rows.getChildAt(0), R.id.highscore_elem_index));
		assertEquals("900", text(rows.getChildAt(0), R.id.highscore_elem_score));
		assertEquals("Bob", text(rows.getChildAt(0), R.id.highscore_elem_name));
		assertEquals("Ann", text(rows.getChildAt(1), R.id.highscore_elem_name));
		assertEquals("-1", text(rows.getChildAt(7), R.id.highscore_elem_score));

		click(R.id.back_button);
		// Back closes the scores screen and leaves the menu on top.
		assertTrue(host.top() instanceof UniRideMenuActivity);
	}

	@Test
	public void helpBackButtonCloses() throws InterruptedException {
		startToMenu();
		assertTrue(click(R.id.help_button) instanceof UniRideHelpActivity);
		assertTrue(click(R.id.ur_help_back_button) instanceof UniRideMenuActivity);
	}

	@Test
	public void forestStartsTheRide() throws InterruptedException {
		startToMenu();
		Activity stages = click(R.id.ur_layout_menu_start_button);
		assertTrue(click(R.id.up_stagechoose_forest) instanceof UniRideActivity);
		// Choosing a stage finishes the chooser and stores the stage number, 0 for the forest.
		assertTrue(stages.isFinishing());
		// The default of -1 tells a missing value apart from stage 0.
		assertEquals(0, context.getSharedPreferences("StagePreferences", Context.MODE_PRIVATE).getInt("stage", -1));
	}

	@Test
	public void lockedStageShowsItsThresholdUntilAScoreIsSaved() throws InterruptedException {
		startToMenu();
		Activity stages = click(R.id.ur_layout_menu_start_button);
		// With no score saved the rainbow stage is locked: the chooser stays on top and a message
		// dialog states the threshold.
		click(R.id.up_stagechoose_rainbow);
		assertSame(stages, host.top());
		assertTrue(dialog().isShowing());
		// The threshold is 0 points, so any saved score, even 0, meets it.
		assertEquals("Score at least 0 points to unlock the rainbow stage.",
				text(dialog().getWindow().getDecorView(), R.id.dialog_message_text));
		clickInDialog(R.id.dialog_message_button);
		assertFalse(dialog().isShowing());

		// A saved score of 0 unlocks the stages; winter then starts the ride and stores stage 2.
		MemScores.saveScore(context, new HighScore("Ann", 0), 1);
		assertTrue(click(R.id.up_stagechoose_winter) instanceof UniRideActivity);
		assertEquals(2, context.getSharedPreferences("StagePreferences", Context.MODE_PRIVATE).getInt("stage", -1));
	}

	@Test
	public void adsTimeComesBackAfter36Hours() {
		Ads.saveAdsTime(context);
		// Right after saving, the ad time has not come back.
		assertFalse(Ads.checkAdsTime(context));
		long saved = Ads.getAdsTime(context);
		// Moves the stored time 35 hours into the past: one hour short, so the check still fails.
		MultiPref.saveLong(context, "aa00x33xads", "aa00x13xtime", saved - Duration.ofHours(35).toMillis());
		assertFalse(Ads.checkAdsTime(context));
		// Moved 36 hours back, the check turns true.
		MultiPref.saveLong(context, "aa00x33xads", "aa00x13xtime", saved - Duration.ofHours(36).toMillis());
		assertTrue(Ads.checkAdsTime(context));
	}
}
