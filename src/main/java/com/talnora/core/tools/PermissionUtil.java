package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

	private static final String[] PERMISSIONS_PHONE_STORAGE = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * True when phone state and storage are granted; otherwise asks for both with requestCode (the
	 * answer comes to the activity's onRequestPermissionsResult) and returns false. Before Android 6
	 * both are granted at install, so the request is only reached from Android 6 on.
	 */
	public static boolean requestPermissions_PHONE_STORAGE(Activity activity, int requestCode) {
		for (String permission : PERMISSIONS_PHONE_STORAGE) {
			// The app's own pid and uid, so this asks about this process.
			if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
				// The whole array is asked for, even when only one permission is missing.
				activity.requestPermissions(PERMISSIONS_PHONE_STORAGE, requestCode);
				return false;
			}
		}
		return true;
	}

	/** True when there are results and every one is granted. */
	public static boolean verifyPermissions(int[] grantResults) {
		// An empty array comes when the request was interrupted, and counts as refused.
		if (grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
