/*
 * Static helpers that start one activity from another and, in two of the three variants, finish
 * the calling activity right after.
 */
package eu.telridor.pet;

import android.app.Activity;
import android.content.Intent;

/**
 * Class for intent calls
 */
public class IntentHelper {


    public static void launchActivity(Activity context, Intent intent) {
        context.startActivity(intent);
    }

    public static void launchActivityTask(Activity context, Intent intent) {
        // setFlags replaces every flag already on the intent with NEW_TASK alone, so flags the
        // caller set are dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.finish();
    }

    public static void launchActivityFinish(Activity context, Intent intent) {
        context.startActivity(intent);
        context.finish();
    }
}
