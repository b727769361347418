package eu.telridor.uniride;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import eu.telridor.dutils.sfx.Music;
import eu.telridor.uniride.activity.UniRideLoaderActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;

/**
 * Runs the app under Robolectric through the host of the README's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.AssetSoundPool.class)
public abstract class AppTestBase {

	/** Sound ids in the order the loader loads them. */
	protected static final int GALLOP = 1, JUMP = 2, FALL = 3, COLLECT = 4, IHAHA1 = 5, CLICK = 8;

	protected Host host;

	/**
	 * Robolectric leaves loading a sound from an asset descriptor to native code it does not
	 * have; here each load gets the next id, so the played sounds can be told apart.
	 */
	@Implements(SoundPool.class)
	public static class AssetSoundPool extends ShadowSoundPool {
		private int loaded = 0;

		@Implementation
		protected int _load(FileDescriptor fd, long offset, long length, int priority) {
			return ++loaded;
		}
	}

	@Before
	public void setUpHost() {
		host = new Host();
		URResources.musicMenu = null;
		URResources.musicGame1 = null;
		URResources.soundClick = null;
	}

	/** The start: the loader, the three splash screens, then the menu. */
	protected UniRideMenuActivity startToMenu() throws InterruptedException {
		host.launch(UniRideLoaderActivity.class);
		return (UniRideMenuActivity) host.runUntil(UniRideMenuActivity.class, 10000);
	}

	protected Activity click(int viewId) {
		host.top().findViewById(viewId).performClick();
		host.settle();
		return host.top();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected void clickInDialog(int viewId) {
		dialog().findViewById(viewId).performClick();
		host.settle();
	}

	protected static boolean shown(Activity activity, int viewId) {
		return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
	}

	protected static ShadowMediaPlayer player(Music music) {
		MediaPlayer player = ReflectionHelpers.getField(music, "mediaPlayer");
		return shadowOf(player);
	}

	/** The ids of the sounds played so far by the pool the loader made. */
	protected static List<Integer> playedSounds() {
		SoundPool pool = ReflectionHelpers.getField(URResources.soundClick, "soundPool");
		List<ShadowSoundPool.Playback> playbacks = ReflectionHelpers.getField(
				Shadow.extract(pool), "playedSounds");
		List<Integer> ids = new ArrayList<Integer>();
		for (ShadowSoundPool.Playback playback : playbacks) {
			ids.add(playback.soundId);
		}
		return ids;
	}
}
