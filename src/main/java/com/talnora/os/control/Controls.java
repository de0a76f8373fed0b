/*
 * Keeps process-wide login state in one lazily made instance: the host activity, the Facebook
 * proxy, the Twitter login button, the game's login listener, the login type, the display switches
 * and the pending values. Pages set these fields and later steps read them back.
 * AccountManagerFragment, for example, stores the VK user id in values before it starts bind 39.
 */
package com.talnora.os.control;

import android.app.Activity;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * State shared by the SDK's login pages, the SDK facade and the login manager.
 */
public class Controls {

	/**
	 * Made on first instance() call, without locking, so the first call should come from one
	 * thread.
	 */
	private static Controls controls;

	/**
	 * The language in use until a caller sets another.
	 */
	private String assignLanguage = "en_US";
	/**
	 * The current host activity. It stays referenced until it is replaced.
	 */
	private Activity activity;
	private EfunFacebookProxy efunFacebookProxy;
	private TwitterLoginButton twitterLoginButton;
	private OnEfunLoginListener efunLoginListener;
	/**
	 * Defaults to 0 until set.
	 */
	private int platformLoginType;
	private boolean startTimer;
	private boolean startShowRole;
	/**
	 * Has no setter in this class, so it reads false.
	 */
	private boolean textViewColor;
	/**
	 * Has no setter in this class, so it reads false.
	 */
	private boolean showGoogleRecommend;
	private boolean backPageContainerActivtiy;
	/**
	 * Values handed from one login step to the next; null until set.
	 */
	private String[] values;

	public static Controls instance() {
		if (controls == null) {
			controls = new Controls();
		}
		return controls;
	}

	public String getAssignLanguage() {
		return assignLanguage;
	}

	public void setAssignLanguage(String assignLanguage) {
		this.assignLanguage = assignLanguage;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public EfunFacebookProxy getEfunFacebookProxy() {
		return efunFacebookProxy;
	}

	public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
		this.efunFacebookProxy = efunFacebookProxy;
	}

	public TwitterLoginButton getTwitterLoginButton() {
		return twitterLoginButton;
	}

	public void setTwitterLoginButton(TwitterLoginButton twitterLoginButton) {
		this.twitterLoginButton = twitterLoginButton;
	}

	public OnEfunLoginListener getEfunLoginListener() {
		return efunLoginListener;
	}

	public void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
		this.efunLoginListener = efunLoginListener;
	}

	public int getPlatformLoginType() {
		return platformLoginType;
	}

	public void setPlatformLoginType(int platformLoginType) {
		this.platformLoginType = platformLoginType;
	}

	public boolean getStartTimer() {
		return startTimer;
	}

	public void setStartTimer(boolean startTimer) {
		this.startTimer = startTimer;
	}

	public boolean getStartShowRole() {
		return startShowRole;
	}

	public void setStartShowRole(boolean startShowRole) {
		this.startShowRole = startShowRole;
	}

	public boolean getTextViewColor() {
		return textViewColor;
	}

	public boolean getShowGoogleRecommend() {
		return showGoogleRecommend;
	}

	public boolean isBackPageContainerActivtiy() {
		return backPageContainerActivtiy;
	}

	public void setBackPageContainerActivtiy(boolean backPageContainerActivtiy) {
		this.backPageContainerActivtiy = backPageContainerActivtiy;
	}

	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		this.values = values;
	}
}
