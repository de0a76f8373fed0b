package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The app's SDK settings, read from its string resources.
 */
public class EfunResConfiguration {

	/** The platform the app is published on (string efunAppPlatform). */
	public static String getAppPlatform(Context context) {
		// Is "" when the app has no such string, as findStringByName returns.
		return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
	}
}
