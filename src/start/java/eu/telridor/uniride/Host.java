package eu.telridor.uniride;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, as Android would: it starts each activity
 * the app asks for, pauses the one it covers, destroys the finished ones and resumes the one
 * below, and runs the main looper. Media files get media info, as Robolectric's MediaPlayer needs.
 */
public class Host {

	private final ArrayDeque<ActivityController<? extends Activity>> stack =
			new ArrayDeque<ActivityController<? extends Activity>>();

	/** Every intent the app started, in order, including those for other apps. */
	public final List<Intent> started = new ArrayList<Intent>();

	public Host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts an activity as the launcher would. */
	public <T extends Activity> T launch(Class<T> activityClass) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass);
		stack.push(controller);
		controller.setup();
		settle();
		return controller.get();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** Runs the main looper for the given time, then hands on what the app asked for. */
	public Activity run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
		return top();
	}

	/**
	 * Runs until the top activity is one of the given class, letting background threads work.
	 */
	public Activity runUntil(Class<? extends Activity> activityClass, long maxMillis)
			throws InterruptedException {
		for (long time = 0; time < maxMillis && !activityClass.isInstance(top()); time += 50) {
			Thread.sleep(5);
			run(50);
		}
		return top();
	}

	/** Pauses and stops the top activity, as when the screen turns off. */
	public void pauseTop() {
		stack.peek().pause().stop();
	}

	public void resumeTop() {
		stack.peek().restart().resume();
		settle();
	}

	/** Presses Back on the top activity. */
	public void back() {
		stack.peek().get().onBackPressed();
		settle();
	}

	/** Hands on started activities and removes finished ones, until nothing changes. */
	public void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.add(intent);
			ComponentName component = intent.getComponent();
			if (component == null || !component.getPackageName().equals(URConfig.PACKAGE)) {
				continue;
			}
			ActivityController<? extends Activity> below = stack.peek();
			below.pause();
			ActivityController<? extends Activity> controller;
			try {
				controller = Robolectric.buildActivity(
						Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			controller.setup();
			below.stop();
			if (below.get().isFinishing()) {
				below.destroy();
				stack.remove(below);
			}
			stack.push(controller);
			shadowOf(Looper.getMainLooper()).idle();
		}
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.peek().restart().resume();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The activity's name and the texts and buttons it shows. */
	public static String describe(Activity activity) {
		StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		describe(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void describe(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String shown = ((TextView) view).getText().toString();
			text.append(view instanceof Button ? " [" + shown + "]" : " " + shown);
		}
		if (view instanceof ViewGroup) {
			for (int idx = 0; idx < ((ViewGroup) view).getChildCount(); idx++) {
				describe(((ViewGroup) view).getChildAt(idx), text);
			}
		}
	}
}
