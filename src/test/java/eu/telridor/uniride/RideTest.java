/*
 * Drives a ride end to end through the Host. Each test goes from the menu to a stage, starts the
 * game, and then writes the unicorn's position, speed or lives directly, so hurdles and
 * collectables are met at known points without riding there. The tests read the game state, lives,
 * points, visible views, dialogs, music player states and the ids of the sounds played.
 */
package eu.telridor.uniride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import min3d.Shared;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.activity.UniRideActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;
import eu.telridor.uniride.game.Game;
import eu.telridor.uniride.game.Hurdle;
import eu.telridor.uniride.game.Unicorn;
import eu.telridor.uniride.highscore.HighScore;
import eu.telridor.uniride.highscore.MemScores;

public class RideTest extends AppTestBase {

	private UniRideActivity ride;
	private Game game;

	/** Menu, start, then the stage's button; a saved score unlocks the three locked stages. */
	private void ride(int stageButton) throws InterruptedException {
		// The saved score also leaves stage 1 holding 0 points under the name Ann, which the score
		// tests below compare against.
		MemScores.saveScore(RuntimeEnvironment.getApplication(), new HighScore("Ann", 0), 1);
		startToMenu();
		click(R.id.ur_layout_menu_start_button);
		ride = (UniRideActivity) click(stageButton);
		game = ride.getGame();
		// A short run lets the first frames pass before the test acts.
		host.run(100);
	}

	private void start() {
		click(R.id.uniRideStartButton);
		// The start button switches the game to PLAY, and the run lets a few frames go by before
		// the test moves anything.
		host.run(100);
	}

	/** Puts the unicorn, slowed down, two steps before the jumpable hurdle. */
	private Unicorn beforeHurdle() {
		Hurdle hurdle = game.getWorld().getHurdleJump1();
		Unicorn unicorn = game.getUnicorn();
		// The ride advances toward smaller z, and the distance test expects z below -40. So hurdle
		// z plus 6 puts the unicorn six units short of the hurdle, lined up on its x.
		unicorn.position().x = hurdle.getPosition().x;
		unicorn.position().z = hurdle.getPosition().z + 4 + 2;
		// The low speed keeps the hurdle a few frames away, so a jump or a crash happens inside
		// the next short run.
		unicorn.setSpeed(0.25f);
		return unicorn;
	}

	/** Rides the stage with one life left into the jumpable hurdle. */
	private void crashOnTheLastLife(int stageButton) throws InterruptedException {
		ride(stageButton);
		start();
		// With a single life left, the next crash is the last one, so the end dialog comes up
		// instead of the continue dialog.
		game.getUnicorn().setNumberOfLives(1);
		beforeHurdle();
		// Without a jump, 500 ms at this speed is enough to reach the hurdle and crash, as the
		// crash test also relies on.
		host.run(500);
	}

	private void touch(int buttonId, int action) {
		long now = SystemClock.uptimeMillis();
		// A single event with the given action is sent at point (1,1), timed now. Down and up are
		// sent separately, so the held state of a steering button can be checked.
		ride.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
		host.settle();
	}

	/** The animations a points image played: it is shown, faded in and out, then hidden. */
	private List<Animation> animations(int pointsImage) {
		// The view's shadow records each animation started on it, so an empty list means that
		// points image never played.
		return shadowOf((View) ride.findViewById(pointsImage)).getAnimations();
	}

	private static String textureOf(Hurdle hurdle) {
		// The tests compare this first texture id with a model name followed by the texture's
		// resource id.
		return hurdle.getItem().getModel().textures().get(0).textureId;
	}

	@Test
	public void eachStageBuildsItsWorld() throws InterruptedException {
		int[] buttons = { R.id.up_stagechoose_forest, R.id.up_stagechoose_rainbow,
				R.id.up_stagechoose_winter, R.id.up_stagechoose_necropolis };
		Game.Stage[] stages = { Game.Stage.FOREST, Game.Stage.RAINBOW, Game.Stage.WINTERLAND,
				Game.Stage.GRAVERY };
		// Winterland uses the wall model with the ice texture, and Gravery uses the same wall as
		// the forest.
		String[] jumpHurdles = { "hurdle_wall" + R.drawable.hurdle_wall_tex,
				"hurdle_kredki" + R.drawable.hurdle_kredki_tex, "hurdle_wall" + R.drawable.ice_wall_tex,
				"hurdle_wall" + R.drawable.hurdle_wall_tex };
		// ground, second ground, sky, 4 hurdles, 2 collectables, the unicorn; 6 trees where they grow
		int[] objects = { 16, 10, 10, 16 };
		for (int idx = 0; idx < buttons.length; idx++) {
			ride(buttons[idx]);
			assertEquals(stages[idx], game.getStage());
			assertEquals(objects[idx], ride.scene.children().size());
			assertEquals(jumpHurdles[idx], textureOf(game.getWorld().getHurdleJump1()));
			// The track and sky textures are expected in the shared texture manager on every
			// stage.
			assertTrue(Shared.textureManager().contains("tor_texture"));
			assertTrue(Shared.textureManager().contains("sky_texture"));
			// Each round runs the whole start again from the loader, so the ride is finished first
			// to take it off the top.
			ride.finish();
			host.settle();
		}
	}

	@Test
	public void startShowsTheControlsAndTheDistanceGrows() throws InterruptedException {
		ride(R.id.up_stagechoose_forest);
		assertEquals("Press start", ((TextView) ride.findViewById(R.id.uniRideStartMessage)).getText());
		assertFalse(shown(ride, R.id.uniRideJumpButton));
		start();
		assertFalse(shown(ride, R.id.uniRideStartLayout));
		assertTrue(shown(ride, R.id.uniRideTurnLeftButton) && shown(ride, R.id.uniRideJumpButton));
		assertTrue(shown(ride, R.id.uniStatsLayout));
		assertEquals(Game.State.PLAY, game.getState());
		assertEquals(Unicorn.State.GALLOP, game.getUnicorn().getState());
		ShadowMediaPlayer music = player(URResources.musicGame1);
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		// The game music is expected at volume 0.3, and Music.setVolume sets left and right to the
		// same level.
		assertEquals(0.3f, music.getLeftVolume(), 0.001f);

		host.run(2000);
		assertTrue(game.getUnicorn().position().z < -40);
		int distance = Integer.parseInt(((TextView) ride.findViewById(R.id.uniRideStatDistance)).getText().toString());
		assertTrue(distance > 0);
		// GALLOP is id 1, the first sound the loader loads.
		assertTrue(playedSounds().contains(GALLOP));
	}

	@Test
	public void steeringMovesSidewaysAndBackToTheGallop() throws InterruptedException {
		ride(R.id.up_stagechoose_forest);
		start();
		touch(R.id.uniRideTurnLeftButton, MotionEvent.ACTION_DOWN);
		host.run(300);
		assertEquals(Unicorn.State.TURNING_LEFT, game.getUnicorn().getState());
		// Holding left for 300 ms must carry x below -1, and releasing must return the state to
		// GALLOP within 500 ms.
		assertTrue(game.getUnicorn().position().x < -1);
		touch(R.id.uniRideTurnLeftButton, MotionEvent.ACTION_UP);
		host.run(500);
		assertEquals(Unicorn.State.GALLOP, game.getUnicorn().getState());

		float x = game.getUnicorn().position().x;
		touch(R.id.uniRideTurnRightButton, MotionEvent.ACTION_DOWN);
		host.run(300);
		// The right turn is measured from wherever the left turn ended, and must move more than
		// one unit toward positive x.
		assertTrue(game.getUnicorn().position().x > x + 1);
		touch(R.id.uniRideTurnRightButton, MotionEvent.ACTION_UP);
		host.run(500);
		assertEquals(Unicorn.State.GALLOP, game.getUnicorn().getState());
	}

	@Test
	public void jumpOverAHurdleIsNoCrashAndEarnsABonus() throws InterruptedException {
		ride(R.id.up_stagechoose_forest);
		start();
		Unicorn unicorn = beforeHurdle();
		click(R.id.uniRideJumpButton);
		host.run(100);
		assertEquals(Unicorn.State.JUMP, unicorn.getState());
		assertTrue(playedSounds().contains(JUMP));
		// 1.5 s covers the whole jump and the landing past the hurdle.
		host.run(1500);

		assertEquals(Game.State.PLAY, game.getState());
		assertEquals(Unicorn.State.GALLOP, unicorn.getState());
		assertEquals(3, unicorn.getNumberOfLives());
		assertTrue(game.getPOINTS() >= 500);
		// A cleared hurdle is expected to award at least 500, and points only ever change in whole
		// hundreds here.
		assertEquals(0, game.getPOINTS() % 100);
	}

	@Test
	public void bonbonAndCakeAddTheirPoints() throws InterruptedException {
		ride(R.id.up_stagechoose_rainbow);
		start();
		Unicorn unicorn = game.getUnicorn();
		// The first collectable is worth 100 and the second 200, so the total goes from 100 to
		// 300, and each shows its own points image.
		unicorn.position().x = -5;
		unicorn.position().z = -49.5f;
		host.run(200);
		assertEquals(100, game.getPOINTS());
		assertFalse(animations(R.id.uniRide100Points).isEmpty());
		assertEquals("100", ((TextView) ride.findViewById(R.id.uniRideStatPoints)).getText());
		assertTrue(playedSounds().contains(COLLECT));

		unicorn.position().x = 5;
		unicorn.position().z = -149.5f;
		host.run(200);
		assertEquals(300, game.getPOINTS());
		assertFalse(animations(R.id.uniRide200Points).isEmpty());
		// The 500 image stays unplayed, so only the matching points image animates.
		assertTrue(animations(R.id.uniRide500Points).isEmpty());
	}

	@Test
	public void crashCostsALifeAndContinueRidesOn() throws InterruptedException {
		ride(R.id.up_stagechoose_forest);
		start();
		Unicorn unicorn = beforeHurdle();
		host.run(500);
		// Meeting the hurdle without a jump switches the game to CRUSHED, takes one of the three
		// lives and leaves points below zero.
		assertEquals(Game.State.CRUSHED, game.getState());
		assertEquals(2, unicorn.getNumberOfLives());
		assertTrue(game.getPOINTS() < 0);
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.ur_dialog_crush_continue_game_button));
		assertTrue(playedSounds().contains(FALL) && playedSounds().contains(IHAHA1));

		clickInDialog(R.id.ur_dialog_crush_continue_game_button);
		assertFalse(dialog().isShowing());
		assertEquals(Game.State.PLAY, game.getState());
		assertFalse(shown(ride, R.id.uniRideStatLife3));
		assertTrue(shown(ride, R.id.uniRideStatLife2));
		// Continue hides the third life icon and puts the unicorn back within 3 units of z 0.
		assertEquals(0, unicorn.position().z, 3f);
	}

	@Test
	public void lastLifeLostEndsTheGameAndRetryStartsAgain() throws InterruptedException {
		// Gravery is used here, so the end-and-retry path is also covered on a stage other than
		// the forest.
		crashOnTheLastLife(R.id.up_stagechoose_necropolis);
		assertEquals(0, game.getUnicorn().getNumberOfLives());
		assertNotNull(dialog().findViewById(R.id.dm_dialog_end_retry_game_button));

		clickInDialog(R.id.dm_dialog_end_retry_game_button);
		assertFalse(dialog().isShowing());
		assertTrue(shown(ride, R.id.uniRideStartLayout));
		assertFalse(shown(ride, R.id.uniRideJumpButton));
		assertEquals(3, game.getUnicorn().getNumberOfLives());
		// Retry resets lives to 3, points to 0 and the state to INIT, and shows the start screen
		// again, so start must be pressed once more.
		assertEquals(0, game.getPOINTS());
		assertEquals(Game.State.INIT, game.getState());
		start();
		assertEquals(Game.State.PLAY, game.getState());
	}

	@Test
	public void backPausesAndResumeRidesOn() throws InterruptedException {
		ride(R.id.up_stagechoose_winter);
		start();
		host.back();
		assertEquals(Game.State.PAUSED, game.getState());
		assertTrue(dialog().isShowing());
		assertEquals(ShadowMediaPlayer.State.PAUSED, player(URResources.musicGame1).getState());
		float z = game.getUnicorn().position().z;
		// While the game is paused, a half-second run must leave z exactly unchanged.
		host.run(500);
		assertEquals(z, game.getUnicorn().position().z, 0f);

		clickInDialog(R.id.dm_dialog_paused_resume_game_button);
		assertFalse(dialog().isShowing());
		assertEquals(Game.State.PLAY, game.getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, player(URResources.musicGame1).getState());
	}

	@Test
	public void saveStoresABetterScoreAndEndsTheRide() throws InterruptedException {
		ride(R.id.up_stagechoose_forest);
		start();
		// Points are set directly, so the save dialog shows a known value.
		game.setPoints(700);
		host.back();
		clickInDialog(R.id.dm_dialog_paused_finish_game_button);
		assertEquals("700", ((TextView) dialog().findViewById(R.id.dm_dialog_save_score_points)).getText());
		((EditText) dialog().findViewById(R.id.dm_dialog_save_score_player_name)).setText("Zoe");
		clickInDialog(R.id.dm_dialog_save_score);

		// Saving ends the ride and returns to the menu with the game music stopped. Stage 1's best
		// then reads as Zoe's 700, above the 0 saved in ride.
		assertTrue(host.top() instanceof UniRideMenuActivity);
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(URResources.musicGame1).getState());
		HighScore best = MemScores.readScore(RuntimeEnvironment.getApplication(), 1);
		assertEquals("Zoe", best.name);
		assertEquals(700, best.score);
	}

	@Test
	public void cancelAfterGameOverKeepsTheScoresAndEndsTheRide() throws InterruptedException {
		crashOnTheLastLife(R.id.up_stagechoose_forest);
		game.setPoints(700);
		clickInDialog(R.id.dm_dialog_end_finish_game_button);
		clickInDialog(R.id.dm_dialog_save_score_cancel);

		assertTrue(ride.isFinishing());
		assertSame(UniRideMenuActivity.class, host.top().getClass());
		// Cancel keeps stage 1 at the 0 saved in ride, and stage 2, never saved, reads -1.
		assertEquals(0, MemScores.readScore(RuntimeEnvironment.getApplication(), 1).score);
		assertEquals(-1, MemScores.readScore(RuntimeEnvironment.getApplication(), 2).score);
	}
}
