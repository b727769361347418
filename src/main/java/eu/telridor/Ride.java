/*
 * Global log tag, debug switch and device SDK level; print takes a string and does nothing with
 * it.
 */
package eu.telridor;

import android.os.Build;

public class Ride {

    public static final String TAG = "Ride";
    public static final boolean DEBUG = false;

    public static final int SDK_VERSION = Build.VERSION.SDK_INT;


    public static void print(String data) {
    }

}
