package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), which starts the given kits for the app.
 * The only kit used here, Twitter, keeps its config from its constructor and needs no start-up.
 */
public class Fabric {

	public static void with(Context context, Kit... kits) {
	}
}
