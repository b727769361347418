/*
 * Shows a screen of buttons that each open a store listing for another app, and plays menu music
 * while the screen is in the foreground. initComponents binds one shared click listener to the
 * four buttons. The listener maps the clicked view's id to a package constant and passes it to
 * showProduct, which tries a market: URI first and falls back to a web URL. Music starts in
 * onResume and pauses in onPause, so it follows the screen's visibility.
 */
package eu.telridor.uniride.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.unicornride.R;
import eu.telridor.uniride.URConfigSfx;
import eu.telridor.uniride.URResources;

/**
 * Displays the Other Apps Resources
 *
 */
public class OtherProductsActivity extends Activity{

    /**
     * Package ids passed to showProduct, where each one becomes the id query parameter of a store
     * details URL.
     */
    private static final String APP_PACKAGE_UNICORN_PET = "eu.telridor.unicornpet";
    private static final String APP_PACKAGE_DRAGO_PET_FREE = "eu.telridor.dragopet";
    private static final String APP_PACKAGE_LJ_PAID = "eu.telridor.best.laboratory.jewels";
    private static final String APP_PACKAGE_LJ_FREE = "eu.telridor.laboratory.jewels";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the hardware volume keys to the music stream, so they change the menu music
        // volume while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.layout_other_products);
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseMusic();
    }

    /**
     * Must run after setContentView, because findViewById finds nothing before the layout is set
     * and the setOnClickListener calls would then fail.
     */
    private void initComponents(){
        // Declare buttons
        Button buttonFreeDP = (Button)findViewById(R.id.layout_other_products_dp_free_button);
        buttonFreeDP.setOnClickListener(clickListener);
        Button buttonFreeUP = (Button)findViewById(R.id.layout_other_products_up_free_button);
        buttonFreeUP.setOnClickListener(clickListener);
        Button buttonFreeEJ = (Button)findViewById(R.id.layout_other_products_ej_free_button);
        buttonFreeEJ.setOnClickListener(clickListener);
        Button buttonBuyEJ = (Button)findViewById(R.id.layout_other_products_ej_buy_button);
        buttonBuyEJ.setOnClickListener(clickListener);
    }

    /**
     * Buttons listener
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id so one listener serves all four buttons; an id not listed
            // here is ignored.
            int id = v.getId();
            if(id == R.id.layout_other_products_ej_free_button) {
                // EJ
                showProduct(APP_PACKAGE_LJ_FREE);
            } else if(id == R.id.layout_other_products_ej_buy_button) {
                // EJ BUY
                showProduct(APP_PACKAGE_LJ_PAID);
            } else if(id == R.id.layout_other_products_dp_free_button) {
                // DRAGO PET
                showProduct(APP_PACKAGE_DRAGO_PET_FREE);
            } else if(id == R.id.layout_other_products_up_free_button) {
                // UNICORN PET
                showProduct(APP_PACKAGE_UNICORN_PET);
            }
        }
    };

    /**
     * Opens the given application in Google Play Store
     * @param    urlPackage    the application package
     */
    private void showProduct(String urlPackage) {
        // The market: scheme is handled by the store app when one is installed. If no activity
        // accepts it, startActivity throws ActivityNotFoundException and the web URL below is
        // tried instead; a failure there is only logged, so the screen stays open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id="+urlPackage)));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + urlPackage)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the shared track held in URResources.musicMenu; pauseMusic acts on the same field, so
     * the two calls stay paired across onResume and onPause.
     */
    private void startMusic(){
        DUtilsSfx.playMusic(this, URConfigSfx.PATH_MUSIC_MENU,
                true, URResources.musicMenu, URResources.VOLUME_MUSIC, URResources.MUSIC);
    }

    private void pauseMusic(){
        DUtilsSfx.pauseMusic(URResources.musicMenu);
    }
}
