/*
 * Static helper that lets callers open the PocketChange shop without calling the library directly.
 */
package eu.telridor.uniride.utilities;

import android.app.Activity;

import com.pocketchange.android.PocketChange;

public class PCMethod {
    public static void init(Activity context) {
    }

    public static void openShop() {
        PocketChange.openShop();
    }
}
