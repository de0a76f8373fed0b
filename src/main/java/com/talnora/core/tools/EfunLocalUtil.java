/*
 * Device and app queries: the app's own version name, and whether a network connection is up right
 * now.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EfunLocalUtil {

	/** The app's versionName, or "" when the package cannot be read. */
	public static String getVersionName(Context context) {
		try {
			// Looks up the app's own package, so the lookup is expected to succeed.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean isNetworkAvaiable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
