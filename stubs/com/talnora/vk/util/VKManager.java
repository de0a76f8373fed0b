package com.talnora.vk.util;

import android.app.Activity;
import android.content.Intent;

import com.talnora.vk.callback.VKLoginCallback;

/**
 * Stand-in for the VK sign-in manager (com.talnora.vk.util.VKManager). Its login screen shows over
 * the activity last resumed (onResume) and not yet destroyed, and answers at once.
 * The VK account of the device is chosen by a run or test with
 * VKManager.setSignedInUser(String userId); null (the start) means none, so the screen is closed
 * without a login and the listener is not called.
 */
public class VKManager {

	private static VKManager instance;
	private static String signedInUserId;

	private Activity activity;

	public static void setSignedInUser(String userId) {
		signedInUserId = userId;
	}

	public static VKManager getInstance() {
		if (instance == null) {
			instance = new VKManager();
		}
		return instance;
	}

	public void login(VKLoginCallback.VKLoginListener listener) {
		if (activity != null && signedInUserId != null) {
			listener.onLoginFinish(signedInUserId);
		}
	}

	public void onResume(Activity activity) {
		this.activity = activity;
	}

	public void onDestroy(Activity activity) {
		if (this.activity == activity) {
			this.activity = null;
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
