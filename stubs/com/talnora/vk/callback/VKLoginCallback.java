package com.talnora.vk.callback;

/**
 * Stand-in for the VK sign-in callbacks (com.talnora.vk.callback.VKLoginCallback).
 */
public class VKLoginCallback {

	public interface VKLoginListener {
		void onLoginFinish(String userId);
	}
}
