// Stands for the ad partners' event reporter that the string efunEventListenerName names: each
// login and register event of the login pages goes to the ad-tracking service.
package com.talnora.service;

import android.content.Context;

import com.talnora.os.control.AdsEventListener;

public class EfunAdsEventListener extends AdsEventListener {

	@Override
	public void loginEvent(Context context, int loginType) {
		TrackingService.send("login", String.valueOf(loginType));
	}

	@Override
	public void registerEvent(Context context, int loginType) {
		TrackingService.send("register", String.valueOf(loginType));
	}
}
