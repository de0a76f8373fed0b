/*
 * Builds IndexView and LoginView straight on the application context, with no activity, to check
 * how EfunLoginUtil's order fields and the Controls language decide what they show. setUp clears
 * the four order fields and isValuation on the shared singleton and sets English, since those
 * statics carry over between tests.
 */
package com.talnora.os.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.yhxy.se.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageViewsTest {

	private Application app;
	private EfunLoginUtil logins;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		logins = EfunLoginUtil.getInstance();
		logins.fbOrder = logins.googleOrder = logins.twitterOrder = logins.vkOrder = null;
		logins.isValuation = null;
		Controls.instance().setAssignLanguage("en_US");
	}

	@Test
	public void indexLaysThirdPartyButtonsInTheGivenOrder() {
		// With isValuation set, only buttons given an order appear, sorted by it: orders 1, 2 and
		// 4 give VK, Google, Facebook in a three-child row despite the gap at 3, and Twitter,
		// given none, is not created.
		logins.isValuation = "1";
		logins.vkOrder = 1;
		logins.googleOrder = 2;
		logins.fbOrder = 4;

		IndexView view = new IndexView(app);

		ViewGroup row = (ViewGroup) view.getVK().getParent();
		assertEquals(3, row.getChildCount());
		assertSame(view.getVK(), row.getChildAt(0));
		assertSame(view.getGoogleBtn(), row.getChildAt(1));
		assertSame(view.getFacebookBtn(), row.getChildAt(2));
		assertNull(view.getTwitter());
	}

	@Test
	public void withoutLoginConfigAllFourLoginsShowInDefaultOrder() {
		IndexView view = new IndexView(app);

		ViewGroup row = (ViewGroup) view.getFacebookBtn().getParent();
		assertEquals(4, row.getChildCount());
		assertSame(view.getFacebookBtn(), row.getChildAt(0));
		assertSame(view.getGoogleBtn(), row.getChildAt(1));
		assertSame(view.getTwitter(), row.getChildAt(2));
		assertSame(view.getVK(), row.getChildAt(3));
	}

	@Test
	public void pageTextsFollowTheSdkLanguage() {
		// The zh_CH language selects the zh_ch_ string resources for the page texts.
		Controls.instance().setAssignLanguage("zh_CH");

		LoginView view = new LoginView(app);

		assertEquals(app.getString(R.string.zh_ch_button_users_manages), view.getUserManagerView().getText().toString());
		// The login button is a container whose first child holds the label.
		TextView login = (TextView) view.getLoginButtonView().getChildAt(0);
		assertEquals(app.getString(R.string.zh_ch_button_login_btn), login.getText().toString());
	}
}
