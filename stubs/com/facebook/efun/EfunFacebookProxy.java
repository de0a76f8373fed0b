package com.facebook.efun;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Facebook sign-in and share proxy (com.facebook.efun.EfunFacebookProxy).
 * The Facebook account of the device is chosen by a run or test with
 * EfunFacebookProxy.setSignedInUser(String userId); null (the start) means none, so a login is
 * cancelled and a share fails. The dialogs answer at once, so no activity result is waited for.
 */
public class EfunFacebookProxy {

	private static String signedInUserId;

	private boolean initialized;
	private User user;

	public static void setSignedInUser(String userId) {
		signedInUserId = userId;
	}

	public EfunFacebookProxy(Activity activity) {
	}

	public void initFbSdk(Activity activity) {
		initialized = true;
	}

	public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
		if (!initialized) {
			callBack.onError("The Facebook sdk must be initialized first");
		} else if (signedInUserId == null) {
			callBack.onCancel();
		} else {
			user = new User(signedInUserId);
			callBack.onSuccess(user);
		}
	}

	/**
	 * The business ids are the user's ids in the business's apps; this app is the only one, so
	 * they are the logged-in user's id.
	 */
	public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
		if (user == null) {
			callBack.onError();
		} else {
			callBack.onSuccess(user.getUserId());
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy(Activity activity) {
	}

	public void fbShare(Activity activity, EfunFbShareCallBack callBack, String name, String caption,
			String description, String linkUrl, String pictureUrl) {
		if (signedInUserId == null) {
			callBack.onShareFail();
		} else {
			callBack.onShareSuccess();
		}
	}

	public void fbInvite(Activity activity, String message, EfunFbInviteCallBack callBack) {
		callBack.onFinish();
	}

	public static class User {
		private final String userId;

		public User(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}
	}

	public interface EfunFbLoginCallBack {
		void onSuccess(User user);

		void onError(String error);

		void onCancel();
	}

	public interface EfunFbBusinessIdCallBack {
		void onSuccess(String businessId);

		void onError();
	}

	public interface EfunFbShareCallBack {
		void onShareSuccess();

		void onShareFail();
	}

	public interface EfunFbInviteCallBack {
		void onFinish();
	}
}
