/*
 * Drives the Twitter share the way the platform singleton starts it, from a plain Robolectric
 * activity. share() calls TwitterShare, checks that the next started activity is TwitterShare and
 * builds it from that same intent. Each test then reads the composer intent that TwitterShare
 * started. It uses ACTION_SEND to the app when com.twitter.android is installed, and an
 * ACTION_VIEW web page otherwise.
 */
package com.renrivel.twitter.efun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.renrivel.twitter.efun.Share.TwitterShare;
import com.renrivel.twitter.efun.TwitterCallBack.TwitterCallBack;
import com.renrivel.twitter.efun.platform.EfunTwitterPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Twitter plug-in's share, as EfunSDK starts it for shareTittwr. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

	private Activity game;
	/**
	 * Counts closeTwitterCallBack calls; JUnit makes a new instance per test, so it starts at 0.
	 */
	private int closed;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Starts the share as EfunSDK does and opens the share activity it asks for. */
	private ActivityController<TwitterShare> share(String fileName) {
		EfunTwitterPlatform.getInstance().TwitterShare(game, "Join me", fileName, new TwitterCallBack() {
			@Override
			public void closeTwitterCallBack() {
				closed++;
			}
		});
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(TwitterShare.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(TwitterShare.class, started).setup();
	}

	@Test
	public void sharesImageToTwitterAppThenClosesAndCallsBack() {
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		// Registering the package with the shadow package manager is what sends the share down the
		// app path; the second test leaves it out.
		shadowOf(game.getPackageManager()).installPackage(twitter);

		ActivityController<TwitterShare> controller = share("/sdcard/yh/sns_share_image_yh.png");
		Intent composer = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, composer.getAction());
		assertEquals("com.twitter.android", composer.getPackage());
		assertEquals("Join me", composer.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("/sdcard/yh/sns_share_image_yh.png"), composer.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(controller.get().isFinishing());

		// back from the composer
		controller.pause().resume();
		// Resuming after the pause stands for the return from the composer: the activity finishes
		// itself, but the callback waits for destroy, so closed stays 0 until stop().destroy()
		// below.
		assertTrue(controller.get().isFinishing());
		assertEquals(0, closed);
		controller.stop().destroy();
		assertEquals(1, closed);
	}

	@Test
	public void withoutTwitterAppOpensWebComposerWithTextAlone() {
		ActivityController<TwitterShare> controller = share("/sdcard/yh/sns_share_image_yh.png");
		Intent composer = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, composer.getAction());
		assertEquals("Join me", composer.getData().getQueryParameter("text"));
		// The web path carries the text only in the URL's text query parameter and attaches no
		// image, so the intent has no extras.
		assertNull(composer.getExtras());
	}
}
