/*
 * Drives the menu through the Host after the start sequence and checks where each control leads.
 * The four buttons open their screens and come back to the same menu. Links and the promo grid
 * start view intents, which the tests read from the host's record. Exit and Back stop the music,
 * the ad slots empty when the network is gone, and click vibration follows a static flag.
 */
package eu.telridor.uniride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import eu.telridor.unicornride.R;
import eu.telridor.uniride.activity.OtherProductsActivity;
import eu.telridor.uniride.activity.UniRideHelpActivity;
import eu.telridor.uniride.activity.UniRideHighscoreActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;
import eu.telridor.uniride.activity.UniRideOptionsActivity;
import eu.telridor.uniride.activity.UniRideStageChooseActivity;

public class MenuTest extends AppTestBase {

	/**
	 * The host appends each started intent in order, so the last entry comes from the most recent
	 * click. This throws if nothing has been started.
	 */
	private Intent lastStarted() {
		return host.started.get(host.started.size() - 1);
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws InterruptedException {
		UniRideMenuActivity menu = startToMenu();
		int[] buttons = { R.id.ur_layout_menu_start_button, R.id.ur_layout_menu_highscore_button,
				R.id.ur_layout_menu_options_button, R.id.help_button };
		Class<?>[] screens = { UniRideStageChooseActivity.class, UniRideHighscoreActivity.class,
				UniRideOptionsActivity.class, UniRideHelpActivity.class };
		for (int idx = 0; idx < buttons.length; idx++) {
			assertSame(screens[idx], click(buttons[idx]).getClass());
			// Finishing the opened screen and settling pops it and resumes the menu, so the next
			// round clicks on the same menu instance.
			host.top().finish();
			host.settle();
			assertSame(menu, host.top());
		}
	}

	@Test
	public void otherProductsDialogOpensAProductsStorePage() throws InterruptedException {
		startToMenu();
		click(R.id.link_other_products);
		Dialog promo = dialog();
		assertTrue(promo.isShowing());
		// The grid PromoCreator builds sits as the first child of the dialog's grid layout.
		GridView grid = (GridView) ((ViewGroup) promo.findViewById(R.id.grid_layout)).getChildAt(0);
		assertEquals(8, grid.getAdapter().getCount());
		// Calling getView with no recycled view inflates a fresh cell for position 1, the second
		// product.
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("Unicorn Pet", ((TextView) second.findViewById(R.id.name)).getText().toString());
		// Sounds already played are counted first, so only the sound the click adds is checked
		// afterwards.
		int clicks = playedSounds().size();

		grid.performItemClick(second, 1, 1);
		host.settle();
		assertEquals(Uri.parse("market://details?id=eu.telridor.unicornpet"), lastStarted().getData());
		assertEquals(clicks + 1, playedSounds().size());
		// CLICK is the eighth id the shadow pool hands out, which tells the click sound apart from
		// the others played.
		assertEquals(CLICK, (int) playedSounds().get(clicks));

		clickInDialog(R.id.back_button);
		assertFalse(promo.isShowing());
	}

	@Test
	public void linksOpenTheWebsiteAndFacebook() throws InterruptedException {
		startToMenu();
		click(R.id.link_aa_page);
		assertEquals(Intent.ACTION_VIEW, lastStarted().getAction());
		assertEquals("http://www.game-studio.example", lastStarted().getDataString());
		click(R.id.link_fb_page);
		assertEquals("http://www.facebook.com/examplestudio", lastStarted().getDataString());
	}

	@Test
	public void exitAndBackStopBothMusicsAndFinish() throws InterruptedException {
		UniRideMenuActivity menu = startToMenu();
		// The menu's track plays once the start is over, and the exit button must stop both the
		// menu track and the game track.
		assertEquals(ShadowMediaPlayer.State.STARTED, player(URResources.musicMenu).getState());
		click(R.id.ur_layout_menu_return_button);
		assertTrue(menu.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(URResources.musicMenu).getState());
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(URResources.musicGame1).getState());

		// A second launch checks that the stopped menu track is prepared and started again, and
		// that Back stops it too.
		Activity again = host.launch(UniRideMenuActivity.class);
		assertEquals(ShadowMediaPlayer.State.STARTED, player(URResources.musicMenu).getState());
		host.back();
		assertTrue(again.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(URResources.musicMenu).getState());
	}

	@Test
	public void adIconsFillTheirSlotsAndEmptyWithoutNetwork() throws InterruptedException {
		UniRideMenuActivity menu = startToMenu();
		ViewGroup slot0 = menu.findViewById(R.id.ad_icon_layout0);
		ViewGroup slot1 = menu.findViewById(R.id.ad_icon_layout1);
		assertEquals(1, slot0.getChildCount());
		assertEquals(1, slot1.getChildCount());

		ConnectivityManager network = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a stop and restart of the menu is expected to leave both ad
		// slots empty.
		shadowOf(network).setActiveNetworkInfo(null);
		host.pauseTop();
		host.resumeTop();
		assertEquals(0, slot0.getChildCount());
		assertEquals(0, slot1.getChildCount());
	}

	@Test
	public void clicksVibrateOnlyWhenVibrationsAreOn() throws InterruptedException {
		UniRideMenuActivity menu = startToMenu();
		Vibrator vibrator = (Vibrator) menu.getSystemService(Context.VIBRATOR_SERVICE);
		click(R.id.link_aa_page);
		assertFalse(shadowOf(vibrator).isVibrating());

		// VIBRATIONS is static, so it is set back to false at the end to keep the other tests
		// starting with it off.
		URResources.VIBRATIONS = true;
		click(R.id.link_aa_page);
		assertTrue(shadowOf(vibrator).isVibrating());
		// A click vibration is expected to last 40 ms.
		assertEquals(40, shadowOf(vibrator).getMilliseconds());
		URResources.VIBRATIONS = false;
	}

	@Test
	public void otherProductsScreenOpensStoreOrWebPages() {
		// The screen is launched directly, without the start sequence, so no music or sounds are
		// loaded first.
		host.launch(OtherProductsActivity.class);
		click(R.id.layout_other_products_dp_free_button);
		assertEquals("market://details?id=eu.telridor.dragopet", lastStarted().getDataString());
		click(R.id.layout_other_products_up_free_button);
		assertEquals("market://details?id=eu.telridor.unicornpet", lastStarted().getDataString());
		click(R.id.layout_other_products_ej_buy_button);
		assertEquals("market://details?id=eu.telridor.best.laboratory.jewels", lastStarted().getDataString());

		// No store app: the web page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checks on, startActivity throws when nothing resolves an intent. Only this
		// exact web intent is given a resolver, so the market intent fails and the click can only
		// succeed through the web fallback.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=eu.telridor.laboratory.jewels"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		click(R.id.layout_other_products_ej_free_button);
		assertEquals(web.getDataString(), lastStarted().getDataString());
	}
}
