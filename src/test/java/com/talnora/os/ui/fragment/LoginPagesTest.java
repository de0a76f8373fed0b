/*
 * Drives the login pages that PageContainer hosts, with LoginServer answering every account
 * request in process. setUp resets the shared static state: the server, the tracking list, the
 * four signed-in users, the pending permission code and the Controls settings. It also routes
 * every finished login into the logins list, where tests read their outcomes. Helpers open the
 * page, find the visible child fragment by tag, type into its inputs and click. They idle the main
 * looper after each click so posted work and fragment changes finish before the next assertion.
 */
package com.talnora.os.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ellania.starforever.ShadowStarForever;
import com.ellania.starforever.StarForever;
import com.facebook.efun.EfunFacebookProxy;
import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.googleplus.GooglePlusUtils;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.ui.GooglePlusLoginActivity;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.AccountManagerView;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.ui.view.LoginView;
import com.talnora.os.ui.view.ShowRoleView;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.service.LoginServer;
import com.talnora.service.TrackingService;
import com.talnora.vk.util.VKManager;
import com.twitter.sdk.android.Twitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login pages in PageContainer, against the login server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
	/**
	 * The two permissions PageContainer asks for before a login; setUp grants them, so tests that
	 * need the request flow deny them first.
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private final List<LoginParameters> logins = new ArrayList<>();
	private Application app;
	private PageContainer page;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(PERMISSIONS);
		// These statics outlive a test in the same JVM, so each is reset here; otherwise a
		// signed-in user or a pending permission code from an earlier test would change which page
		// shows or which login succeeds.
		LoginServer.reset();
		TrackingService.sent().clear();
		EfunFacebookProxy.setSignedInUser(null);
		GooglePlusUtils.setSignedInUser(null);
		Twitter.setSignedInUser(null);
		VKManager.setSignedInUser(null);
		// A null isValuation gives the default third-party order, as PageViewsTest shows for
		// IndexView with no login config.
		EfunLoginUtil.getInstance().isValuation = null;
		PageContainer.request_permission_function = 0;
		Controls.instance().setAssignLanguage("en_US");
		// With type 0 open() finds the INDEX page; the saved-login test sets 10004 instead and
		// gets the ROLE page.
		Controls.instance().setPlatformLoginType(0);
		Controls.instance().setStartTimer(false);
		Controls.instance().setStartShowRole(false);
		// The only place results leave the pages: each onFinishLoginProcess call appends its
		// parameters, so logins.get(0) is the first finished login and an empty list means none
		// finished.
		Controls.instance().setEfunLoginListener(new OnEfunLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters params) {
				logins.add(params);
			}
		});
	}

	/**
	 * Runs everything queued on the main looper; without it, an assertion right after a click
	 * would still see the old page.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View v) {
		v.performClick();
		idle();
	}

	/**
	 * Builds a fresh PageContainer through create, start and resume and replaces page, so each
	 * open() in one test gets a new container.
	 */
	private void start() {
		page = Robolectric.buildActivity(PageContainer.class).setup().get();
		idle();
	}

	private IndexView open() {
		start();
		return (IndexView) shown("INDEX").mView;
	}

	/**
	 * Searches the child fragment manager of the current stack fragment, not the activity's own,
	 * and fails unless the fragment is found and visible, so it doubles as the check that a page
	 * is showing.
	 */
	private BaseFragment shown(String tag) {
		Fragment f = page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag);
		assertTrue(tag + " shows", f != null && f.isVisible());
		return (BaseFragment) f;
	}

	/**
	 * Sets input i to texts[i]; inputs past the given texts keep their old text.
	 */
	private static void type(BaseInputView input, String... texts) {
		for (int i = 0; i < texts.length; i++) {
			input.setInputText(i, texts[i]);
		}
	}

	private LoginView loginPage(IndexView index) {
		click(index.getLoginBtn());
		return (LoginView) shown("LOGIN").mView;
	}

	/** From the login page shown, the account manager page. */
	private AccountManagerView manager() {
		// The account manager page shows under the tag BIND_GOOGLE.
		click(((LoginView) shown("LOGIN").mView).getUserManagerView());
		return (AccountManagerView) shown("BIND_GOOGLE").mView;
	}

	/**
	 * Fills the form's inputView in order and presses its confirmBtn; used for the BIND, RESET and
	 * RETRIEVE forms.
	 */
	private void submit(String tag, String... texts) {
		InputFragment f = (InputFragment) shown(tag);
		type(f.inputView, texts);
		click(f.confirmBtn);
	}

	/** The Google sign-in stand-in PageContainer started answers it. */
	private void googleAnswers() {
		// PageContainer started GooglePlusLoginActivity for a result; built from that intent, it
		// finishes in onCreate, and its result code and data are handed back to page as if it had
		// returned.
		ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		GooglePlusLoginActivity google = Robolectric.buildActivity(GooglePlusLoginActivity.class, started.intent).setup().get();
		shadowOf(page).receiveResult(started.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
		idle();
	}

	private void permissionsGranted() {
		shadowOf(app).grantPermissions(PERMISSIONS);
		// The grant is made on the application first, then the result is delivered with request
		// code 21 and two zeros, which equal PackageManager.PERMISSION_GRANTED.
		page.onRequestPermissionsResult(21, PERMISSIONS, new int[] { 0, 0 });
		idle();
	}

	@Test
	public void indexShowsPlayNowAccountLoginAndThirdPartyButtonsInOrder() {
		IndexView index = open();
		assertTrue(index.getPlayNow().isShown());
		assertTrue(index.getLoginBtn().isShown());
		ViewGroup row = (ViewGroup) index.getFacebookBtn().getParent();
		// All four buttons share one parent row, and each list position must equal its child
		// index, so Facebook, Google, Twitter and VK are children 0 to 3.
		List<View> order = Arrays.asList(index.getFacebookBtn(), index.getGoogleBtn(), index.getTwitter(), index.getVK());
		for (int i = 0; i < order.size(); i++) {
			assertEquals(i, row.indexOfChild(order.get(i)));
		}
	}

	@Test
	public void playNowWaitsForThePermissionsThenLogsInAsGuest() {
		// With both permissions denied, Play Now records 30 as the pending request and finishes no
		// login; the grant then completes a guest login with code 1000 and one register event.
		shadowOf(app).denyPermissions(PERMISSIONS);
		click(open().getPlayNow());
		assertTrue(logins.isEmpty());
		assertEquals(30, PageContainer.request_permission_function);
		permissionsGranted();
		assertEquals("1000", logins.get(0).getCode());
		assertTrue(page.isFinishing());
		assertEquals(Arrays.asList("register:2"), TrackingService.sent());
	}

	@Test
	public void guestThatMustBindBindsThenLogsInWithTheAccount() {
		String device = UIApiClient.getDeviceId(app);
		long guest = 0;
		// Logging the device in as guest GUEST_LOGINS_BEFORE_BIND times beforehand makes Play Now
		// show the BIND form instead of finishing; guest holds the id of the last of those logins.
		for (int i = 0; i < LoginServer.GUEST_LOGINS_BEFORE_BIND; i++) {
			guest = LoginServer.guestLogin(device).userId;
		}
		click(open().getPlayNow());
		// Binding bob/pw leads to the login page; logging in there returns the guest's user id,
		// which shows the bind tied the account to it.
		submit("BIND", "bob", "pw");
		LoginView login = (LoginView) shown("LOGIN").mView;
		type(login.getInputLayoutView(), "bob", "pw");
		click(login.getLoginButtonView());
		assertEquals("1006", logins.get(0).getCode());
		assertEquals(guest, (long) logins.get(0).getUserId());
	}

	@Test
	public void accountLoginRefusesEmptyRegistersAndFillsTheSavedLogin() {
		LoginView login = loginPage(open());
		// An empty password gives only the fill-in toast and finishes no login.
		type(login.getInputLayoutView(), "amy", "");
		click(login.getLoginButtonView());
		assertEquals("Please fill in every field.", ShadowToast.getTextOfLatestToast());
		type(login.getInputLayoutView(), "amy", "pw");
		click(login.getResgiterButtonView());
		assertEquals("1000", logins.get(0).getCode());
		assertTrue(page.isFinishing());

		// Reopening shows the registered account and password filled in; logging in with them
		// gives code 1006 and the same user id, and tracking lists register then login.
		login = loginPage(open());
		assertEquals("amy", login.getInputLayoutView().getInputText(0));
		assertEquals("pw", login.getInputLayoutView().getInputText(1));
		click(login.getLoginButtonView());
		assertEquals("1006", logins.get(1).getCode());
		assertEquals(logins.get(0).getUserId(), logins.get(1).getUserId());
		assertEquals(Arrays.asList("register:7", "login:1"), TrackingService.sent());

		loginPage(open());
		manager();
	}

	/**
	 * Types into whichever login page is shown, clicks the given button and returns the latest
	 * toast, so each refusal is read as the server's message.
	 */
	private String refused(View button, String account, String password) {
		type(((LoginView) shown("LOGIN").mView).getInputLayoutView(), account, password);
		click(button);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void serverRefusalsShowItsMessageAndKeepThePage() {
		LoginServer.register("amy", "pw");
		LoginView login = loginPage(open());
		assertEquals("Wrong password", refused(login.getLoginButtonView(), "amy", "bad"));
		assertEquals("The account bob does not exist", refused(login.getLoginButtonView(), "bob", "pw"));
		assertEquals("The account amy is taken", refused(login.getResgiterButtonView(), "amy", "pw2"));
		assertTrue(logins.isEmpty());
		// None of the three refusals closes the page or finishes a login.
		assertFalse(page.isFinishing());
	}

	@Test
	public void facebookGoogleTwitterAndVkLogIn() {
		// Each provider gets a different id, so four finished logins with four distinct user ids
		// show each provider maps to its own account.
		EfunFacebookProxy.setSignedInUser("fb-1");
		GooglePlusUtils.setSignedInUser("g-1");
		Twitter.setSignedInUser(7L);
		VKManager.setSignedInUser("vk-1");
		// Facebook runs with permissions denied: it records 32 as pending and waits, and the grant
		// completes it before the other three run.
		shadowOf(app).denyPermissions(PERMISSIONS);
		click(open().getFacebookBtn());
		assertEquals(32, PageContainer.request_permission_function);
		assertTrue(logins.isEmpty());
		permissionsGranted();
		click(open().getGoogleBtn());
		// Google answers through an activity result, so googleAnswers delivers it; Twitter and VK
		// finish on the click.
		googleAnswers();
		click(open().getTwitter());
		click(open().getVK());
		assertEquals(4, logins.size());
		for (LoginParameters params : logins) {
			assertEquals("1000", params.getCode());
		}
		assertEquals(4, logins.stream().map(LoginParameters::getUserId).distinct().count());
	}

	@Test
	public void backOnIndexClosesThePageAndGives1101() {
		open();
		// Back on the index page finishes the container and reports 1101 as the login result.
		page.onBackPressed();
		idle();
		assertEquals("1101", logins.get(0).getCode());
		assertTrue(page.isFinishing());
	}

	@Test
	@Config(shadows = ShadowStarForever.class)
	public void gameGetsTheUserIdAndTheLoginIsSavedEncrypted() {
		// With StarForever's engine calls captured, game.login() starts PageContainer; the test
		// builds it from that intent, registers amy and checks that the game got loginSuccess()
		// and the server's user id.
		ShadowStarForever.calls.clear();
		StarForever game = Robolectric.buildActivity(StarForever.class).setup().get();
		game.login();
		idle();
		page = Robolectric.buildActivity(PageContainer.class, shadowOf(game).getNextStartedActivity()).setup().get();
		idle();
		LoginView login = loginPage((IndexView) shown("INDEX").mView);
		type(login.getInputLayoutView(), "amy", "pw");
		click(login.getResgiterButtonView());
		assertTrue(page.isFinishing());
		assertTrue(ShadowStarForever.calls.contains("loginSuccess()"));
		assertEquals(String.valueOf(LoginServer.login("amy", "pw").userId), game.getSdkUid());
		// efunGameCode is not "ic": the login is saved with encryptEfunData.
		assertEquals(EfunCipher.encryptEfunData("amy"), EfunDatabase.getSimpleString(app, "Efun.db", "LOGIN_USERNAME"));
		assertEquals(EfunCipher.encryptEfunData("pw"), EfunDatabase.getSimpleString(app, "Efun.db", "LOGIN_PASSWORD"));
	}

	@Test
	public void resetPasswordGoesBackToLoginWithTheNewOneAndRetrieveShowsIt() {
		LoginServer.register("amy", "old");
		loginPage(open());
		// A wrong old password keeps the RESET form with the server's message; the right one
		// returns to the login page with the new password filled in, and the server accepts it.
		click(manager().getResetPasswordBtn());
		submit("RESET", "amy", "bad", "new");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		submit("RESET", "amy", "old", "new");
		LoginView login = (LoginView) shown("LOGIN").mView;
		assertEquals("new", login.getInputLayoutView().getInputText(1));
		assertEquals("1006", LoginServer.login("amy", "new").code);
		// Retrieve only shows the password in a toast; none of these steps finishes a login.
		click(manager().getmRetrievePasswordBtn());
		submit("RETRIEVE", "amy");
		assertEquals("The password of amy is new", ShadowToast.getTextOfLatestToast());
		assertTrue(logins.isEmpty());
	}

	@Test
	public void facebookGoogleTwitterAndVkBindsTieTheGuestAccount() {
		// A guest account exists for this device before the page opens, and each bind ties one
		// provider id to it; thirdLogin must then return the guest's user id for all four.
		long guest = LoginServer.guestLogin(UIApiClient.getDeviceId(app)).userId;
		EfunFacebookProxy.setSignedInUser("fb-9");
		GooglePlusUtils.setSignedInUser("g-9");
		Twitter.setSignedInUser(9L);
		VKManager.setSignedInUser("vk-9");
		loginPage(open());
		click(manager().getFacebookBindBtn());
		click(manager().getGoogleBindBtn());
		googleAnswers();
		click(manager().getmTwitterBindBtn());
		click(manager().getVKBtn());
		// manager() starts from the login page, so each bind must return there; this checks that
		// the last one did.
		shown("LOGIN");
		String[][] ids = { { "fb", "fb-9" }, { "google", "g-9" }, { "twitter", "9" }, { "vk", "vk-9" } };
		for (String[] id : ids) {
			assertEquals(guest, LoginServer.thirdLogin(id[0], id[1]).userId);
		}
		assertTrue(logins.isEmpty());
	}

	@Test
	public void savedLoginShowsTheRolePageWhichClosesAfter5sOrLogsOut() throws Exception {
		LoginServer.register("amy", "pw");
		// Storing the encrypted login under the keys the pages read, with type 10004 and the timer
		// on, makes start() log in at once with code 1006 and show ROLE.
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "LOGIN_USERNAME", EfunCipher.encryptEfunData("amy"));
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "LOGIN_PASSWORD", EfunCipher.encryptEfunData("pw"));
		Controls.instance().setPlatformLoginType(10004);
		Controls.instance().setStartTimer(true);
		start();
		shown("ROLE");
		assertEquals("1006", logins.get(0).getCode());
		assertFalse(page.isFinishing());
		// Sleeping past 5 seconds of real time lets the timer's work reach the looper; idle then
		// runs it and the page finishes.
		Thread.sleep(5500);
		idle();
		assertTrue(page.isFinishing());

		// Setting 10004 again before the second start shows the role page once more; logout
		// finishes it and starts a new PageContainer.
		Controls.instance().setPlatformLoginType(10004);
		start();
		click(((ShowRoleView) shown("ROLE").mView).getLogoutImageView());
		assertTrue(page.isFinishing());
		assertEquals(PageContainer.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
