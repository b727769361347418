/*
 * Asks the system connectivity service for the active network and reports it usable only when one
 * exists and is connected.
 */
package eu.telridor.dutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkController {

	/**
	 * True when an active network is connected.
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null info means there is no active network, which counts as offline.
		return info != null && info.isConnected();
	}
}
