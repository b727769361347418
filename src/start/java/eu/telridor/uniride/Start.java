package eu.telridor.uniride;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.uniride.activity.UniRideLoaderActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;

/**
 * Starts the app under Robolectric (its host here) from the manifest's launcher activity and
 * prints each screen as it comes up, until the menu shows. JUnit's runner is only the way into
 * Robolectric's sandbox; this is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws InterruptedException {
		Host host = new Host();
		Activity shown = host.launch(UniRideLoaderActivity.class);
		System.out.println(Host.describe(shown));
		while (!(shown instanceof UniRideMenuActivity)) {
			Activity next = shown;
			for (int wait = 0; next == shown && wait < 200; wait++) {
				Thread.sleep(5);
				next = host.run(50);
			}
			if (next == shown) {
				throw new IllegalStateException("Stuck on " + Host.describe(shown));
			}
			shown = next;
			System.out.println(Host.describe(shown));
		}
	}
}
