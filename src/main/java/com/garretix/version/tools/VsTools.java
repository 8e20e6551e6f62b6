/*
 * Small Android helpers: one shows a short toast, and the other reports the current network as a
 * string from ConnectivityManager's active NetworkInfo.
 */
package com.garretix.version.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class VsTools {
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** "null" when offline, "wifi", else "mobile". */
	public static String getNetWorkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A missing network and one that is present but not connected both count as offline, so
		// callers get the string "null" and never a null reference.
		if (info == null || !info.isConnected()) {
			return "null";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
