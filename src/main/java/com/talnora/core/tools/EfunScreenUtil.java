/*
 * Tells whether the screen is currently in portrait.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.res.Configuration;

public class EfunScreenUtil {

	private static EfunScreenUtil screenUtil;

	/**
	 * Made lazily on first call, without locking; the context argument is not used.
	 */
	public static EfunScreenUtil getInStance(Context context) {
		if (screenUtil == null) {
			screenUtil = new EfunScreenUtil();
		}
		return screenUtil;
	}

	public boolean isPortrait(Context context) {
		// Reads the configuration on every call, so it follows rotation. Landscape or undefined
		// orientation gives false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
