/*
 * Checks StarForever's Android-side behaviour under Robolectric: the web layer over the game view,
 * exit on the back key, the notice web box, URL intents, video playback, the share image file, the
 * SDK getters and the OBB path. @Before clears the recorded calls and marks external storage
 * mounted before building the activity, since the share image and OBB tests write there. Calls
 * into the game are asserted through ShadowStarForever.calls.
 */
package com.ellania.starforever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnora.service.PlatformToolService;
import com.talnora.yhxy.se.R;

import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStarForever.class)
public class StarForeverTest {
	private ActivityController<StarForever> controller;
	private StarForever game;

	@Before
	public void start() {
		ShadowStarForever.calls.clear();
		// Set before the activity is built, so it already holds when onCreate runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(StarForever.class).setup();
		game = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The content view must hold exactly two children: the game view, then the web layer. The
	 * assert fails fast if that layout changes.
	 */
	private ViewGroup webLayer() {
		ViewGroup content = game.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		return (ViewGroup) content.getChildAt(1);
	}

	/**
	 * The web layer starts empty, and destroying the activity stops a running platform tool.
	 */
	@Test
	public void webLayerLiesOverGameAndDestroyStopsPlatformTool() {
		assertEquals(0, webLayer().getChildCount());
		PlatformToolService.start("role", "server");
		controller.pause().stop().destroy();
		idle();
		assertEquals("stopped", PlatformToolService.getState());
	}

	/**
	 * The first press shows the toast and calls showHomePagePop. After the full two seconds pass,
	 * the second press counts as a first press again. The third press comes within two seconds and
	 * exits.
	 */
	@Test
	public void backTwiceWithinTwoSecondsExits() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		idle();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("showHomePagePop()", "showHomePagePop()"), ShadowStarForever.calls);
		assertFalse(game.isFinishing());
		// NoExit turns the game's System.exit into a SecurityException, so the test JVM keeps
		// running. The finally block removes it for later tests.
		System.setSecurityManager(new NoExit());
		try {
			assertThrows(SecurityException.class, () -> game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		} finally {
			System.setSecurityManager(null);
		}
		// finish() was already called before System.exit threw.
		assertTrue(game.isFinishing());
	}

	/** Turns the game's System.exit into an exception the test can see. */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		/**
		 * Allows every other permission check, so installing this manager changes only exit.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	/**
	 * The web box loads the given URL. Its close button removes it from the web layer and calls
	 * closeSystemNotice.
	 */
	@Test
	public void webBoxCloseButtonRemovesItAndTellsGame() {
		game.openAndroidView("https://example.com/notice");
		ViewGroup box = (ViewGroup) webLayer().getChildAt(0);
		WebView web = box.findViewById(R.id.webView);
		assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
		box.findViewById(R.id.closeButton).performClick();
		idle();
		assertEquals(0, webLayer().getChildCount());
		assertEquals(List.of("closeSystemNotice()"), ShadowStarForever.calls);
	}

	/**
	 * Plain URLs and a non-empty update URL open as ACTION_VIEW. An empty update URL opens the
	 * package's market page instead.
	 */
	@Test
	public void urlsOpenInViewIntentsAndUpdateFallsBackToMarket() {
		game.openUrl("https://example.com/news");
		assertView("https://example.com/news");
		game.openUpdateUrl("https://example.com/update");
		assertView("https://example.com/update");
		game.openUpdateUrl("");
		assertView("market://details?id=com.talnora.yhxy.se");
	}

	private void assertView(String url) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	/**
	 * The media provider reports a 1000 ms clip. The video view is added on top of the decor view.
	 * Once its surface exists and one second passes, the view is removed and finishVideo is
	 * called.
	 */
	@Test
	public void videoPlaysOverGameAndTellsGameAtItsEnd() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		game.preLoadVideo("opening");
		game.playVideo();
		VideoView video = (VideoView) decor.getChildAt(decor.getChildCount() - 1);
		// Robolectric does not create a surface itself, so the test fires surfaceCreated on each
		// registered callback to start playback.
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(video.getHolder());
		}
		// Nothing is reported before the clip's 1000 ms have run.
		assertTrue(ShadowStarForever.calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(video.getParent());
		assertEquals(List.of("finishVideo()"), ShadowStarForever.calls);
	}

	@Test
	public void shareImageIsSavedAsPngUnderYh() throws Exception {
		// The share image is written to yh/sns_share_image_yh.png under external storage, and its
		// first four bytes must be the PNG signature.
		game.saveShareImage();
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), "yh/sns_share_image_yh.png"))) {
			assertEquals(4, in.read(head));
		}
		assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
	}

	/**
	 * Before any login, uid, token and timeline read as empty strings, and getMac returns the
	 * fixed address shown.
	 */
	@Test
	public void sdkGettersAreEmptyBeforeLogin() {
		assertEquals("", game.getSdkUid());
		assertEquals("", game.getSdkToken());
		assertEquals("", game.getSdkTimeLine());
		assertEquals("02:00:00:00:00:00", StarForever.getMac());
	}

	/**
	 * The path is external storage, then Android/obb/<package>/main.1.<package>.obb, with version
	 * 1. Existence is checked on each call, so creating the file flips the result.
	 */
	@Test
	public void obbFileIsLookedForUnderExternalStorage() throws Exception {
		String dir = Environment.getExternalStorageDirectory() + "/Android/obb/com.talnora.yhxy.se";
		String obb = dir + "/main.1.com.talnora.yhxy.se.obb";
		assertEquals(obb, game.getVirtualObbFileFullpath());
		assertFalse(game.isObbFileExist());
		assertTrue(new File(obb).createNewFile());
		assertTrue(game.isObbFileExist());
	}
}
