package com.talnora.os.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.AccountManagerView;
import com.talnora.vk.callback.VKLoginCallback;
import com.talnora.vk.util.VKManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Account manager page: reset and retrieve password, the guest account's bind to an account
 * (BindAccountFragment), and its Facebook, Google, Twitter and VK binds, which go PageContainer's
 * permission path with codes 35, 37, 36 and 39. Opened under the tag "BIND_GOOGLE", as PageContainer
 * gives the Google bind's result (10006) to that page.
 */
public class AccountManagerFragment extends BaseFragment {

	private AccountManagerView mManagerView;

	@Override
	protected View getContentView() {
		return new AccountManagerView(mContext);
	}

	@Override
	protected void initViews() {
		mManagerView = (AccountManagerView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// A getter may return null when the view leaves that button out; such buttons get no
		// listener.
		View[] buttons = { mManagerView.getResetPasswordBtn(), mManagerView.getmRetrievePasswordBtn(),
				mManagerView.getFreeBindBtn(), mManagerView.getFacebookBindBtn(), mManagerView.getGoogleBindBtn(),
				mManagerView.getmTwitterBindBtn(), mManagerView.getVKBtn() };
		for (View button : buttons) {
			if (button != null) {
				button.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are compared by identity, so each branch must use the same getter as
		// initListeners.
		if (v == mManagerView.getResetPasswordBtn()) {
			startFragment(new ResetPasswordFragment(), "RESET");
		} else if (v == mManagerView.getmRetrievePasswordBtn()) {
			startFragment(new RetrievePasswordFragment(), "RETRIEVE");
		} else if (v == mManagerView.getFreeBindBtn()) {
			startFragment(new BindAccountFragment(), "BIND");
		} else if (v == mManagerView.getFacebookBindBtn()) {
			bind(35);
		} else if (v == mManagerView.getGoogleBindBtn()) {
			bind(37);
		} else if (v == mManagerView.getmTwitterBindBtn()) {
			// Set before bind(36), so a Twitter login result is sent as request 14 with the user
			// id.
			Controls.instance().getTwitterLoginButton().setCallback(new Callback<TwitterSession>() {
				@Override
				public void success(Result<TwitterSession> result) {
					send(14, "" + result.data.getUserId());
				}

				@Override
				public void failure(TwitterException exception) {
					Toast.makeText(mContext, exception + "Login failure", Toast.LENGTH_SHORT).show();
				}
			});
			bind(36);
		} else if (v == mManagerView.getVKBtn()) {
			// PageContainer's VK bind sends Controls' values, so the VK account is known first.
			VKManager.getInstance().login(new VKLoginCallback.VKLoginListener() {
				@Override
				public void onLoginFinish(String userId) {
					// Stored before bind, so the VK bind finds the id.
					Controls.instance().setValues(new String[] { userId });
					bind(39);
				}
			});
		}
	}

	/**
	 * Starts the bind of the given permission code: asks the phone and storage permissions, and when
	 * they are granted already, goes on as PageContainer does on their grant.
	 */
	private void bind(int function) {
		// Static, so PageContainer can read which bind to go on with when the permission answer
		// arrives.
		PageContainer.request_permission_function = function;
		// Code 21 both ways: when both permissions are granted already no dialog comes, so the
		// activity's handler is called by hand with one granted result.
		if (PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21)) {
			((Activity) mContext).onRequestPermissionsResult(21, new String[] { Manifest.permission.READ_PHONE_STATE },
					new int[] { PackageManager.PERMISSION_GRANTED });
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Google bind's result comes back with resultCode 10006 and its account id in the
		// extra "id"; request 13 sends it.
		if (resultCode == 10006) {
			send(13, data.getStringExtra("id"));
		}
	}

	private void send(int requestType, String id) {
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(requestType);
		// One value, the third-party account id.
		request.setContentValues(new String[] { id });
		mManager.sdkRequest(mContext, request);
	}

	/** Changes an account's password (request 8: account, old and new password). */
	public static class ResetPasswordFragment extends InputFragment {
		@Override
		protected String pageTitle() {
			return "button_reset_pwd_btn";
		}

		@Override
		protected String[] pageInputs() {
			// The inputs go out in this order as the request's values.
			return new String[] { "hint_account", "hint_old_password", "hint_new_password" };
		}

		@Override
		protected boolean[] pagePasswords() {
			// One flag per input, same length as pageInputs.
			return new boolean[] { false, true, true };
		}

		@Override
		protected String pageButton() {
			return "button_confirm";
		}

		@Override
		protected int pageRequestType() {
			return 8;
		}
	}

	/** Asks the server for an account's password (request 9); its answer shows as a toast. */
	public static class RetrievePasswordFragment extends InputFragment {
		@Override
		protected String pageTitle() {
			return "button_retrieve_pwd_btn";
		}

		@Override
		protected String[] pageInputs() {
			return new String[] { "hint_account" };
		}

		@Override
		protected boolean[] pagePasswords() {
			return new boolean[] { false };
		}

		@Override
		protected String pageButton() {
			return "button_confirm";
		}

		@Override
		protected int pageRequestType() {
			return 9;
		}
	}
}
