package com.ellania.starforever;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game as the engine does, and no more: StarForever is created and resumed, the game
 * calls login(), and the page that opened and every call made into the engine are printed.
 * Not part of the test run; start it with
 * mvn -B test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStarForever.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		// calls is static, so entries left by an earlier test in the same run would be counted
		// here.
		ShadowStarForever.calls.clear();
		StarForever game = Robolectric.buildActivity(StarForever.class).setup().get();
		System.out.println("Started: " + game.getClass().getName());
		game.login();
		// Runs what login() posted to the main looper, so a page it starts is recorded before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(game).getNextStartedActivity();
		if (page == null) {
			System.out.println("Opened: nothing");
		} else {
			String name = page.getComponent().getClassName();
			// A started intent is only recorded; building the activity from it runs the page's own
			// setup.
			Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity.class), page).setup();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Opened: " + name);
		}
		System.out.println("Calls into the engine: " + ShadowStarForever.calls.size());
		for (String call : ShadowStarForever.calls) {
			System.out.println("  " + call);
		}
	}
}
