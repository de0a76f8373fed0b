/*
 * Tests the notice wall that EfunOpenWeb opens after a login. NoticeConfigService.setConfig
 * supplies the game's config; EfunOpenWeb then either starts KRADSWebView with the URL list or
 * calls the close callback at once. The outcome arrives later, so settle() polls until one of the
 * two appears. Tests then build KRADSWebView from the captured intent and drive its close button,
 * checkbox, back key and page dialog. The preferences file Efun.web.show keeps whether the wall
 * stays shut for the day.
 */
package com.talnora.web.ads.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;

import com.ellania.starforever.ShadowStarForever;
import com.ellania.starforever.StarForever;
import com.talnora.core.beans.GameNoticeConfigBean;
import com.talnora.os.control.Controls;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.service.NoticeConfigService;
import com.talnora.web.ads.core.EfunOpenWeb;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStarForever.class)
public class AdsWallTest {
	/**
	 * The query each spliced URL gets: the user id, timestamp and sign given to ininUrlBean or the
	 * login, plus the game code yhxy.
	 */
	static final String Q = "?userid=7&timestamp=100&sign=s&gamecode=yhxy";
	Intent wall;
	/**
	 * Counts cb calls; it starts at 0 in each new test instance, and tests that open the wall
	 * twice reset it.
	 */
	int closed;
	final EfunAdsWeb.CloseCallBack cb = () -> closed++;

	@After
	public void noConfig() {
		// setConfig keeps the config across tests, so it is cleared after each one to stop one
		// test's wall from opening in the next.
		NoticeConfigService.setConfig("yhxy", null);
	}

	/**
	 * The first URL becomes the pay URL and the optional second the sns URL; the same bean is
	 * returned, so a test can change it before the wall reads it, as setOpen(false) does below.
	 */
	static GameNoticeConfigBean config(String... urls) {
		GameNoticeConfigBean b = new GameNoticeConfigBean();
		b.setOpen(true);
		b.setPayUrl(urls[0]);
		if (urls.length > 1)
			b.setSnsUrl(urls[1]);
		NoticeConfigService.setConfig("yhxy", b);
		return b;
	}

	/** Waits for the config load to end in a started KRADSWebView or a webViewClosed. */
	void settle(Activity act) throws InterruptedException {
		// Polls at most 300 times 10 ms, about 3 seconds, stopping once a wall intent is seen or
		// cb has run; each round drains every started activity and keeps only the KRADSWebView
		// one.
		for (int n = 0; n < 300 && wall == null && closed == 0; n++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null;)
				if (KRADSWebView.class.getName().equals(i.getComponent().getClassName()))
					wall = i;
		}
	}

	Activity openWall() throws InterruptedException {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// ininUrlBean sets the user id, timestamp and sign that end up in Q before the wall
		// starts.
		EfunOpenWeb.ininUrlBean(act, "7", "100", "s");
		new EfunOpenWeb().efunStartNoticeWall(act, cb, "");
		settle(act);
		return act;
	}

	static KRADSWebView show(Intent i) {
		return Robolectric.buildActivity(KRADSWebView.class, i).setup().get();
	}

	static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE);
	}

	@Test
	public void loginOpensWallAndEachCloseStepsOn() throws Exception {
		config("http://ads.test/pay", "http://ads.test/sns");
		// Here the wall comes from the login flow: login() opens the login page, and passing the
		// listener a finished login with Q's values starts the wall from StarForever.
		StarForever sf = Robolectric.buildActivity(StarForever.class).setup().get();
		sf.login();
		shadowOf(Looper.getMainLooper()).idle();
		LoginParameters p = new LoginParameters();
		p.setCode("1000");
		p.setUserId(7L);
		p.setTimestamp(100L);
		p.setSign("s");
		Controls.instance().getEfunLoginListener().onFinishLoginProcess(p);
		settle(sf);
		assertNotNull(wall);

		KRADSWebView w = show(wall);
		// The pay URL loads first; one close moves on to the sns URL, and a second close with the
		// box ticked finishes the wall and stores isShow 1.
		assertEquals("http://ads.test/pay" + Q, shadowOf(w.wv).getLastLoadedUrl());
		w.iv.performClick();
		assertEquals("http://ads.test/sns" + Q, shadowOf(w.wv).getLastLoadedUrl());
		assertFalse(w.isFinishing());
		w.box.performClick();
		w.iv.performClick();
		assertTrue(w.isFinishing());
		assertEquals(1, prefs(w).getInt("isShow", 0));
	}

	@Test
	public void pageConfirmAnsweredNoIsDeclined() throws Exception {
		config("http://ads.test/pay");
		openWall();
		KRADSWebView w = show(wall);
		// The listener does nothing; getResult() reads the confirm answer, which the negative
		// button must leave false.
		JsResult result = new JsResult(r -> {});
		shadowOf(w.wv).getWebChromeClient().onJsConfirm(w.wv, "http://ads.test/pay", "Buy?", result);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(result.getResult());
	}

	@Test
	public void noConfigOrWallOffClosesAtOnce() throws Exception {
		// No config, and a config with open false, each call cb once without starting the wall.
		openWall();
		assertEquals(1, closed);
		config("http://ads.test/pay").setOpen(false);
		closed = 0;
		openWall();
		assertEquals(1, closed);
		assertNull(wall);
	}

	@Test
	public void backKeyWithBoxTickedKeepsWallShutToday() throws Exception {
		config("http://ads.test/pay");
		openWall();
		KRADSWebView w = show(wall);
		// Ticking the box and pressing back finishes the wall and calls back; reopening the same
		// day then skips the wall and calls back at once.
		w.box.performClick();
		w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(w.isFinishing());
		assertEquals(1, closed);

		wall = null;
		closed = 0;
		openWall();
		assertNull(wall);
		assertEquals(1, closed);
	}

	@Test
	public void systemNoticeShowsNoticePageAndItsCloseCallsBack() throws Exception {
		// With systemNotice on, the game URL loads instead of the URL list, and one close finishes
		// the wall and calls back.
		GameNoticeConfigBean b = config("http://ads.test/pay");
		b.setSystemNotice(true);
		b.setGameUrl("http://ads.test/notice");
		openWall();
		KRADSWebView w = show(wall);
		assertEquals("http://ads.test/notice", shadowOf(w.wv).getLastLoadedUrl());
		assertEquals(0, closed);
		w.iv.performClick();
		assertTrue(w.isFinishing());
		assertEquals(1, closed);
	}

	@Test
	public void splicedUrlsDropTheQueryAndCarryTheLogin() throws Exception {
		// The pay URL's own query x=1&y=2 is dropped before Q is added, so the list holds each
		// base URL plus the login query.
		config("http://ads.test/pay?x=1&y=2", "http://ads.test/sns");
		openWall();
		assertEquals(Arrays.asList("http://ads.test/pay" + Q, "http://ads.test/sns" + Q),
				wall.getStringArrayListExtra("URLLIST"));
	}

	@Test
	public void jurdgeShowOnNewDayStoresNowAndClearsOptOut() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// A stored time 2 × 86400000 ms back, with isShow 1, counts as a new day: jurdgeShow
		// returns true and saves CurrentTime as beforTime; with isShow set to 1 again within the
		// day it returns false.
		prefs(act).edit().putString("beforTime", String.valueOf(System.currentTimeMillis() - 2 * 86400000L))
				.putInt("isShow", 1).commit();
		KRADSWebView.getParams(act);
		assertTrue(KRADSWebView.jurdgeShow());
		assertEquals(String.valueOf(KRADSWebView.CurrentTime), prefs(act).getString("beforTime", ""));

		prefs(act).edit().putInt("isShow", 1).commit();
		KRADSWebView.getParams(act);
		assertFalse(KRADSWebView.jurdgeShow());
	}
}
