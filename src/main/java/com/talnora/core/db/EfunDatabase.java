package com.talnora.core.db;

import android.content.Context;

/**
 * Name/value pairs kept per database name, in the SharedPreferences of that name.
 */
public class EfunDatabase {

	public static void saveSimpleInfo(Context context, String dbName, String key, String value) {
		// commit() writes on the calling thread before returning, so a following getSimpleString
		// sees the value.
		context.getSharedPreferences(dbName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The saved value, or "" when there is none. */
	public static String getSimpleString(Context context, String dbName, String key) {
		return context.getSharedPreferences(dbName, Context.MODE_PRIVATE).getString(key, "");
	}
}
