/*
 * Writes debug messages to logcat.
 */
package com.talnora.core.tools;

import android.util.Log;

public class EfunLogUtil {

	public static void logD(String msg) {
		// Every message goes under the single tag "efun".
		Log.d("efun", msg);
	}
}
