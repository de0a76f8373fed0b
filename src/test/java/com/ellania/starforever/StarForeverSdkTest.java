/*
 * Drives StarForever's SDK calls under Robolectric: login, logout, settings, language, purchase,
 * tracking, the platform tool, shares and invites. It checks what reaches the game through
 * ShadowStarForever.calls and the test services. Before each test, @Before resets the static state
 * that outlives a test: recorded calls, sent tracking events, the billing paid flag, the Facebook
 * user, and Controls' language, login type and timer. Only then does it build a fresh activity.
 * Results are posted to the main looper, so tests call idle() before asserting on calls.
 */
package com.ellania.starforever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.efun.EfunFacebookProxy;
import com.renrivel.twitter.efun.Share.TwitterShare;
import com.renrivel.twitter.efun.platform.EfunTwitterPlatform;
import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.PageContainer;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.service.BillingService;
import com.talnora.service.PlatformToolService;
import com.talnora.service.TrackingService;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** What StarForever asks of the SDK, and what reaches the game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStarForever.class)
public class StarForeverSdkTest {
	private ActivityController<StarForever> controller;
	private StarForever game;
	private int twitterShared;

	@Before
	public void start() {
		// These singletons keep values between tests, so they are reset before the activity is
		// built. setup() then runs onCreate, which sends the start tracking events that
		// startReportsChannelAndAdsStart checks.
		ShadowStarForever.calls.clear();
		TrackingService.sent().clear();
		BillingService.setPaid(false);
		EfunFacebookProxy.setSignedInUser(null);
		Controls.instance().setAssignLanguage("en_US");
		Controls.instance().setPlatformLoginType(0);
		Controls.instance().setStartTimer(false);
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(StarForever.class).setup();
		game = controller.get();
	}

	/**
	 * Runs every task queued on the main looper, delivering posted callbacks such as the game's
	 * finish calls.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the next started intent off the queue, so each call returns the following one. It
	 * throws NullPointerException if nothing was started.
	 */
	private String startedPage() {
		return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
	}

	/** The login pages' result, as the SDK's login manager hands it to the listener. */
	private static void finishLogin(String code, long userId) {
		// The timestamp is 100 plus userId and the sign is "s" plus userId. User 7 thus yields
		// timeline "107" and token "s7", as the login test expects.
		LoginParameters params = new LoginParameters();
		params.setCode(code);
		params.setUserId(userId);
		params.setTimestamp(100 + userId);
		params.setSign("s" + userId);
		// Goes through the listener the game left in Controls, just as the login manager would,
		// and idle() then runs what the game posted.
		Controls.instance().getEfunLoginListener().onFinishLoginProcess(params);
		idle();
	}

	/**
	 * Reads a key from the SDK's simple store "Efun.db". The logout tests expect "" once a key is
	 * cleared.
	 */
	private String saved(String key) {
		return EfunDatabase.getSimpleString(game, "Efun.db", key);
	}

	/**
	 * A saved user name and password make the next login take the saved path, type 10004, and give
	 * logout something to clear.
	 */
	private void saveLogin() {
		EfunDatabase.saveSimpleInfo(game, "Efun.db", "LOGIN_USERNAME", "u");
		EfunDatabase.saveSimpleInfo(game, "Efun.db", "LOGIN_PASSWORD", "p");
	}

	/**
	 * Codes "1000" and "1006" both count as success. Each stores uid, token and timeline and calls
	 * loginSuccess once, so two logins record two calls.
	 */
	@Test
	public void loginOpensPagesAndCodes1000And1006LogTheGameIn() {
		game.login();
		assertEquals(PageContainer.class.getName(), startedPage());
		// With nothing saved, the login type stays at 0, the value @Before set.
		assertEquals(0, Controls.instance().getPlatformLoginType());
		finishLogin("1000", 7);
		assertEquals("7", game.getSdkUid());
		assertEquals("s7", game.getSdkToken());
		assertEquals("107", game.getSdkTimeLine());
		finishLogin("1006", 8);
		assertEquals("8", game.getSdkUid());
		assertEquals(Arrays.asList("loginSuccess()", "loginSuccess()"), ShadowStarForever.calls);
	}

	/**
	 * Code "1101" shows a dialog. Its positive button opens the login pages again. Its negative
	 * button calls exitGame and finishes the activity.
	 */
	@Test
	public void closedLoginAsksToLogInAgainOrExit() {
		game.login();
		// Consumes the first login page intent, so the later startedPage sees the one the positive
		// button starts.
		startedPage();
		finishLogin("1101", 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(PageContainer.class.getName(), startedPage());
		finishLogin("1101", 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("exitGame()"), ShadowStarForever.calls);
		assertTrue(game.isFinishing());
	}

	/**
	 * With saved credentials, login switches the type to 10004 and starts the timer before opening
	 * the pages.
	 */
	@Test
	public void savedLoginLogsInAgainForTheRolePage() {
		saveLogin();
		game.login();
		assertEquals(PageContainer.class.getName(), startedPage());
		assertEquals(10004, Controls.instance().getPlatformLoginType());
		assertTrue(Controls.instance().getStartTimer());
	}

	/**
	 * Logout blanks both saved keys, then opens the login pages with the type back at 0.
	 */
	@Test
	public void logoutClearsSavedLoginAndLogsInAnew() {
		saveLogin();
		game.logout();
		assertEquals("", saved("LOGIN_USERNAME"));
		assertEquals("", saved("LOGIN_PASSWORD"));
		assertEquals(PageContainer.class.getName(), startedPage());
		assertEquals(0, Controls.instance().getPlatformLoginType());
	}

	/**
	 * The first settings item is the logout entry. Clicking it runs the logout path: the saved
	 * name is cleared and login reopens.
	 */
	@Test
	public void settingsLogoutEntryLogsOut() {
		saveLogin();
		game.settingSystem();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Log out", shadowOf(dialog).getItems()[0].toString());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("", saved("LOGIN_USERNAME"));
		assertEquals(PageContainer.class.getName(), startedPage());
	}

	/**
	 * "cn" maps to "zh_CH" and the settings list shows the Chinese logout entry. "ko" falls back
	 * to "en_US".
	 */
	@Test
	public void cnGivesChineseAnythingElseEnglish() {
		game.setLanguage("cn");
		assertEquals("zh_CH", Controls.instance().getAssignLanguage());
		game.settingSystem();
		assertEquals("注销", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		game.setLanguage("ko");
		assertEquals("en_US", Controls.instance().getAssignLanguage());
	}

	/**
	 * With billing unpaid, the game gets finishConsume with result 0 and four empty strings. The
	 * order handed to BillingService still carries the role name, level, product and remark that
	 * were passed in.
	 */
	@Test
	public void unpaidOrderFailsWithRoleNameAndLevelInPlace() {
		// "gem60" is read back as productId, "order9" as remark, "Ann" as roleName and "12" as
		// roleLevel.
		game.purchaseProduct("gem60", "order9", "s1", "r1", "Ann", "12");
		idle();
		assertEquals(Arrays.asList("finishConsume(0,,,,)"), ShadowStarForever.calls);
		List<Bundle> orders = BillingService.orders();
		// Takes the newest order, because orders() is not cleared in @Before.
		Bundle order = orders.get(orders.size() - 1);
		assertEquals("Ann", order.getString("roleName"));
		assertEquals("12", order.getString("roleLevel"));
		assertEquals("gem60", order.getString("productId"));
		assertEquals("order9", order.getString("remark"));
	}

	/**
	 * The same order with billing set to paid gives result 1 instead of 0.
	 */
	@Test
	public void paidOrderSucceeds() {
		BillingService.setPaid(true);
		game.purchaseProduct("gem60", "order9", "s1", "r1", "Ann", "12");
		idle();
		assertEquals(Arrays.asList("finishConsume(1,,,,)"), ShadowStarForever.calls);
	}

	/**
	 * Seven calls over types 1 to 4 produce five events, in the order listed. Some type and level
	 * combinations therefore send nothing.
	 */
	@Test
	public void eachTrackingTypeSendsItsEvent() {
		// Clears again to drop any events queued during setup.
		TrackingService.sent().clear();
		game.send9PlayEvent(1, "", "", "");
		game.send9PlayEvent(2, "", "", "");
		for (String level : new String[] { "14", "17", "19", "10" }) {
			game.send9PlayEvent(3, "", level, "");
		}
		game.send9PlayEvent(4, "", "", "");
		assertEquals(Arrays.asList("event:newRole_finishguide", "event:15m", "event:30m", "event:45m", "event:rl"),
				TrackingService.sent());
	}

	/**
	 * Building the activity alone sends the channel event and the ads start event, which carries
	 * the package name.
	 */
	@Test
	public void startReportsChannelAndAdsStart() {
		assertEquals(Arrays.asList("channel:google", "ads:com.talnora.yhxy.se"), TrackingService.sent());
	}

	private static void assertTool(String state, String roleId, String serverCode) {
		assertEquals(state, PlatformToolService.getState());
		assertEquals(roleId, PlatformToolService.getRoleId());
		assertEquals(serverCode, PlatformToolService.getServerCode());
	}

	/**
	 * First start gives "started". The same role and server again gives "paused". A new role on
	 * the same server gives "roleChanged". A new server starts afresh. Activity pause and resume
	 * pause and restart the tool, and stopNPTool(2) stops it and clears role and server.
	 */
	@Test
	public void platformToolFollowsEachStatusPath() {
		game.startNPTool("r1", "s1", "Ann", "3");
		assertTool("started", "r1", "s1");
		game.startNPTool("r1", "s1", "Ann", "3");
		assertTool("paused", "r1", "s1");
		game.startNPTool("r2", "s1", "Bob", "5");
		assertTool("roleChanged", "r2", "s1");
		game.startNPTool("r3", "s2", "Cy", "1");
		assertTool("started", "r3", "s2");
		controller.pause();
		assertTool("paused", "r3", "s2");
		controller.resume();
		assertTool("started", "r3", "s2");
		game.stopNPTool(2);
		assertTool("stopped", null, null);
	}

	/**
	 * With a signed-in Facebook user, the share reports finishFbShare(1). With none, it reports
	 * finishFbShareFail(1). Both results are posted, so they are checked after idle().
	 */
	@Test
	public void facebookShareTellsGameSuccessOrFailure() {
		EfunFacebookProxy.setSignedInUser("fb1");
		game.shareFB("Play", "http://dl.test", "http://pic.test");
		EfunFacebookProxy.setSignedInUser(null);
		game.shareFB("Play", "http://dl.test", "http://pic.test");
		idle();
		assertEquals(Arrays.asList("finishFbShare(1)", "finishFbShareFail(1)"), ShadowStarForever.calls);
	}

	/**
	 * Closing the invitation reports finishFbShare with code 2 rather than 1.
	 */
	@Test
	public void inviteTellsGameWhenClosed() {
		game.inviteFB("r1", "Ann", "s1");
		idle();
		assertEquals(Arrays.asList("finishFbShare(2)"), ShadowStarForever.calls);
	}

	/**
	 * The image must be saved first. The share starts a chooser whose EXTRA_INTENT is the
	 * ACTION_SEND carrying the saved file as EXTRA_STREAM.
	 */
	@Test
	public void lineShareSendsSavedImage() {
		game.saveShareImage();
		game.shareLine("x", "Play");
		idle();
		Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new java.io.File(image.getPath()).isFile());
		assertEquals(Arrays.asList("finishFbShare(1)"), ShadowStarForever.calls);
	}

	/**
	 * The game's Twitter share opens TwitterShare with the saved file and reports success at once.
	 * The plugin keeps a single close callback, so after a second efunShare the next close reaches
	 * the new entity's callback, counted once.
	 */
	@Test
	public void twitterShareOpensPluginWhoseCloseReachesAnyCallback() {
		game.saveShareImage();
		game.shareTittwr("x", "Join ", "http://dl.test");
		idle();
		Intent share = shadowOf(game).getNextStartedActivity();
		assertEquals(TwitterShare.class.getName(), share.getComponent().getClassName());
		assertTrue(new java.io.File(share.getStringExtra("fileName")).isFile());
		// Message and link are joined with no separator, so the trailing space in "Join " is the
		// only gap. "mssage" is the extra's key as it stands.
		assertEquals("Join http://dl.test", share.getStringExtra("mssage"));
		assertEquals(Arrays.asList("finishFbShare(1)"), ShadowStarForever.calls);
		// Closes the game's own share before a second efunShare replaces the platform's callback.
		EfunTwitterPlatform.getInstance().getTwitterCallBack().closeTwitterCallBack();

		EfunShareEntity entity = new EfunShareEntity();
		entity.setShareType(EfunShareType.EFUN_SHARE_TWITTER);
		entity.setEfunCallBack(new EfunShareCallback() {
			@Override
			public void onShareSuccess(Bundle bundle) {
				twitterShared++;
			}

			@Override
			public void onShareFail(Bundle bundle) {
			}
		});
		EfunSDK.getInstance().efunShare(game, entity);
		EfunTwitterPlatform.getInstance().getTwitterCallBack().closeTwitterCallBack();
		assertEquals(1, twitterShared);
	}
}
