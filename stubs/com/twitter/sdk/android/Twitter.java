package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Twitter Kit's kit (com.twitter.sdk.android.Twitter), holding the app's auth config
 * and the Twitter account that signs in on this device.
 * A run or test chooses that account with Twitter.setSignedInUser(Long userId); null (the start)
 * means no account, so a sign-in through TwitterLoginButton fails.
 */
public class Twitter extends Kit {

	private static Long signedInUserId;

	private final TwitterAuthConfig authConfig;

	public Twitter(TwitterAuthConfig authConfig) {
		this.authConfig = authConfig;
	}

	public static void setSignedInUser(Long userId) {
		signedInUserId = userId;
	}

	public static Long getSignedInUser() {
		return signedInUserId;
	}
}
