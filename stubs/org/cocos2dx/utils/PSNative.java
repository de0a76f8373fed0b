// Stand-in for the Cocos2d-x native helper (org.cocos2dx.utils.PSNative): init does nothing here.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {
	public static void init(Activity activity) {
	}
}
