package com.talnora.web.ads.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class EfunAdsWallUtil {

	/**
	 * A text size (sp) that scales with the screen: size hundredths of the screen's shorter side.
	 * For example, size 4 on a 360 dp wide phone gives 14.4 sp.
	 */
	public static float setTextSize(Context context, int size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Dividing by scaledDensity turns pixels into sp, so the user's font scale counts too.
		return Math.min(dm.widthPixels, dm.heightPixels) / dm.scaledDensity * size / 100;
	}
}
