/*
 * Replaces StarForever's static game hooks under Robolectric, so each callback the SDK makes into
 * the game becomes a string the tests can assert on. Every @Implementation method only records its
 * name and arguments, in call order, into one shared list.
 */
package com.ellania.starforever;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stands in for the native game: records each call StarForever makes into it, as
 * "name(arg1,arg2)". Robolectric does not reset a test's own shadows, so tests clear calls.
 */
@Implements(StarForever.class)
public class ShadowStarForever extends ShadowActivity {
	public static final List<String> calls = new ArrayList<>();

	private static void record(String name, Object... args) {
		List<String> parts = new ArrayList<>();
		for (Object arg : args) {
			parts.add(String.valueOf(arg));
		}
		// Arguments are joined by commas with no spaces. finishConsume(0, "", "", "", "")
		// therefore records "finishConsume(0,,,,)", and a null argument records as "null" through
		// String.valueOf.
		calls.add(name + "(" + String.join(",", parts) + ")");
	}

	@Implementation
	protected static void finishVideo() {
		record("finishVideo");
	}

	@Implementation
	protected static void finishConsume(int result, String shopID, String currencyId, String priceStr, String roleId) {
		record("finishConsume", result, shopID, currencyId, priceStr, roleId);
	}

	@Implementation
	protected static void exitGame() {
		record("exitGame");
	}

	@Implementation
	protected static void showHomePagePop() {
		record("showHomePagePop");
	}

	@Implementation
	protected static void loginSuccess() {
		record("loginSuccess");
	}

	@Implementation
	protected static void finishReview() {
		record("finishReview");
	}

	@Implementation
	protected static void finishFbShare(int result) {
		record("finishFbShare", result);
	}

	@Implementation
	protected static void finishFbShareFail(int result) {
		record("finishFbShareFail", result);
	}

	@Implementation
	protected static void closeSystemNotice() {
		record("closeSystemNotice");
	}
}
