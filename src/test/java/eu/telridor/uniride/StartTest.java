/*
 * Checks the start-up chain from the loader through three splash animations to the menu, and that
 * a tap on a splash skips ahead. The first test polls the host and records the class name of each
 * new top activity until the menu shows. The second feeds touch events straight to a splash.
 */
package eu.telridor.uniride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import eu.telridor.uniride.activity.UniRideLoaderActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;
import eu.telridor.uniride.activity.splash.URAnimation1;
import eu.telridor.uniride.activity.splash.URAnimation2;

public class StartTest extends AppTestBase {

	@Test
	public void startGoesThroughTheSplashesToTheMenu() throws InterruptedException {
		List<String> screens = new ArrayList<String>();
		Activity shown = host.launch(UniRideLoaderActivity.class);
		screens.add(shown.getClass().getSimpleName());
		// Capped at 400 steps so a stuck chain fails the assertion instead of hanging; each step
		// sleeps 5 ms of real time, then runs the host.
		for (int step = 0; step < 400 && !(shown instanceof UniRideMenuActivity); step++) {
			Thread.sleep(5);
			Activity next = host.run(50);
			// Only a change of activity is recorded, so each screen appears once, in order.
			if (next != shown) {
				screens.add(next.getClass().getSimpleName());
			}
			shown = next;
		}
		assertEquals("[UniRideLoaderActivity, URAnimation1, URAnimation2, URAnimation3, "
				+ "UniRideMenuActivity]", screens.toString());
		// The menu's description must list its four buttons.
		assertTrue(Host.describe(shown).contains("[New game] [High scores] [Options] [Exit]"));
		// Loading must have created the players, here one music and one sound.
		assertNotNull(URResources.musicGame1);
		assertNotNull(URResources.soundIhaha3);
	}

	@Test
	public void tapOnASplashSkipsToTheNextOnce() {
		Activity splash = host.launch(URAnimation1.class);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		// The same down event is sent twice; only one next screen may start.
		splash.onTouchEvent(down);
		splash.onTouchEvent(down);
		host.settle();

		assertTrue(host.top() instanceof URAnimation2);
		// A single recorded start shows the second tap launched nothing more.
		assertEquals(1, host.started.size());
	}
}
