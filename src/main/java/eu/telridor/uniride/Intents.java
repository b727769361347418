/*
 * Factory methods that return a new explicit Intent per app screen, built only from the context
 * and the target activity class. No flags or extras are attached, so launch behaviour such as the
 * NEW_TASK flag in IntentHelper.launchActivityTask comes from whatever launches the intent. Each
 * call creates a fresh Intent, so changing one never affects another.
 */
package eu.telridor.uniride;

import android.content.Context;
import android.content.Intent;

import eu.telridor.uniride.activity.OtherProductsActivity;
import eu.telridor.uniride.activity.UniRideActivity;
import eu.telridor.uniride.activity.UniRideHelpActivity;
import eu.telridor.uniride.activity.UniRideHighscoreActivity;
import eu.telridor.uniride.activity.UniRideLoaderActivity;
import eu.telridor.uniride.activity.UniRideMenuActivity;
import eu.telridor.uniride.activity.UniRideOptionsActivity;
import eu.telridor.uniride.activity.UniRideStageChooseActivity;
import eu.telridor.uniride.activity.splash.URAnimation1;
import eu.telridor.uniride.activity.splash.URAnimation2;
import eu.telridor.uniride.activity.splash.URAnimation3;

/**
 * Class for intents
 */
public class Intents {

    public static Intent getIntentURMenu(Context context) {
        return new Intent(context, UniRideMenuActivity.class);
    }

    public static Intent getIntentURActivity(Context context) {
        return new Intent(context, UniRideActivity.class);
    }

    public static Intent getIntentURHelp(Context context) {
        return new Intent(context, UniRideHelpActivity.class);
    }

    public static Intent getIntentURStageChooser(Context context) {
        return new Intent(context, UniRideStageChooseActivity.class);
    }

    /**
     * The context only supplies the package for the component, so any Context works here, not just
     * an Activity.
     */
    public static Intent getIntentURLoader(Context context) {
        return new Intent(context, UniRideLoaderActivity.class);
    }

    /**
     * The other-products screen is the one target whose class name lacks the UniRide prefix.
     */
    public static Intent getIntentUROthers(Context context) {
        return new Intent(context, OtherProductsActivity.class);
    }

    public static Intent getIntentURHighscore(Context context) {
        return new Intent(context, UniRideHighscoreActivity.class);
    }

    public static Intent getIntentUROptions(Context context) {
        return new Intent(context, UniRideOptionsActivity.class);
    }

    /**
     * The three splash animations each get a separate factory. Nothing here sets an order among
     * them.
     */
    public static Intent getIntentURAnimation1(Context context) {
        return new Intent(context, URAnimation1.class);
    }

    public static Intent getIntentURAnimation2(Context context) {
        return new Intent(context, URAnimation2.class);
    }

    public static Intent getIntentURAnimation3(Context context) {
        return new Intent(context, URAnimation3.class);
    }
}
