// Stand-in for the Cocos2d-x network helper (org.cocos2dx.utils.PSNetwork): init does nothing here.
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNetwork {
	public static void init(Activity activity) {
	}
}
