package com.talnora.os.control;

/**
 * The third-party login buttons: each one's order on the index page (1 to 5; null gives no
 * button) and its switch. No login-config service is part of this project, so there is no config
 * result and every switch is open; IndexView then sets its default orders.
 */
public class EfunLoginUtil {

	private static EfunLoginUtil instance;

	/**
	 * Null until set, which leaves that button out.
	 */
	public Integer fbOrder;
	public Integer googleOrder;
	public Integer twitterOrder;
	public Integer vkOrder;
	/** Not empty once the orders are given, so IndexView keeps them instead of its defaults. */
	public String isValuation;

	/**
	 * Made on first call with no lock; all callers share it.
	 */
	public static EfunLoginUtil getInstance() {
		if (instance == null) {
			instance = new EfunLoginUtil();
		}
		return instance;
	}

	/** The login config's result: none. */
	public String getResult() {
		// With no result, callers keep IndexView's default orders.
		return null;
	}

	public boolean isFbLoginOpen(String appPlatform, String version, String packageName) {
		// The arguments do not change the answer; each of these four returns true.
		return true;
	}

	public boolean isGoogleLogin(String appPlatform, String version, String packageName) {
		return true;
	}

	public boolean isTwitterLogin(String appPlatform, String version, String packageName) {
		return true;
	}

	public boolean isVKLogin(String appPlatform, String version, String packageName) {
		return true;
	}
}
