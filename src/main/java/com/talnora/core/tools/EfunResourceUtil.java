package com.talnora.core.tools;

import android.content.Context;

/**
 * Finds the app's resources by name.
 */
public class EfunResourceUtil {

	/** The string of that name, or "" when there is none. */
	public static String findStringByName(Context context, String name) {
		int id = findIdByName(context, name, "string");
		// getIdentifier gives 0 when nothing matches, and getString(0) would throw
		// Resources.NotFoundException.
		if (id == 0) {
			return "";
		}
		return context.getString(id);
	}

	public static int findAnimIdByName(Context context, String name) {
		// 0 when there is none, as with findDrawableIdByName.
		return findIdByName(context, name, "anim");
	}

	/** The drawable's id, or 0 when there is none. */
	public static int findDrawableIdByName(Context context, String name) {
		return findIdByName(context, name, "drawable");
	}

	private static int findIdByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
