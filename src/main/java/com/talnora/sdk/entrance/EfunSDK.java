package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;
import com.renrivel.twitter.efun.TwitterCallBack.TwitterCallBack;
import com.renrivel.twitter.efun.platform.EfunTwitterPlatform;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.service.BillingService;
import com.talnora.service.PlatformToolService;
import com.talnora.service.TrackingService;
import com.talnora.web.ads.core.EfunOpenWeb;

import java.io.File;

/**
 * The game's entrance to the SDK: login, logout, settings, language, payment, tracking, the
 * platform tool, share, invite and the ads wall.
 */
public class EfunSDK {

	/**
	 * The instance is created on first use, with no locking.
	 */
	private static EfunSDK efunSDK;

	/** The last successful login, for the ads wall. */
	private LoginParameters loginParameters;
	/** The Facebook proxy of the last share or invite, which gets the activity results. */
	private EfunFacebookProxy efunFacebookProxy;

	public static EfunSDK getInstance() {
		if (efunSDK == null) {
			efunSDK = new EfunSDK();
		}
		return efunSDK;
	}

	public void efunChannelType(Context context, String channelType) {
		TrackingService.send("channel", channelType);
	}

	/** Reports the app's start to the ad tracking. */
	public void efunAds(Activity activity) {
		TrackingService.send("ads", activity.getPackageName());
	}

	public void onResume(Activity activity) {
		PlatformToolService.resume();
	}

	public void onPause(Activity activity) {
		PlatformToolService.pause();
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only the proxy of the last share or invite gets results; before any has started, results
		// are dropped.
		if (efunFacebookProxy != null) {
			efunFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * Opens the login pages; their result reaches the entity's listener. A login saved from before
	 * is made again with platform login type 10004 and the start timer, so the role page shows.
	 */
	public void efunLogin(Activity activity, EfunLoginEntity entity) {
		final OnEfunLoginListener listener = entity.getEfunCallBack();
		// The wrapper keeps a successful login (1000 or 1006) for the ads wall before the game
		// hears it. Other codes, such as the close 1101, leave the kept login in place.
		Controls.instance().setEfunLoginListener(new OnEfunLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters params) {
				if ("1000".equals(params.getCode()) || "1006".equals(params.getCode())) {
					loginParameters = params;
				}
				listener.onFinishLoginProcess(params);
			}
		});
		// A saved account switches to platform login type 10004, which makes StackFragment resend
		// the saved login and EfunLoginManager show the role page. With no saved account, the type
		// is left as it was.
		if (EfunStringUtil.isNotEmpty(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_USERNAME"))) {
			Controls.instance().setPlatformLoginType(10004);
			Controls.instance().setStartTimer(true);
		}
		// This returns at once; the result comes later through the listener.
		activity.startActivity(new Intent(activity, PageContainer.class));
	}

	public void efunLogout(Context context, EfunLogoutEntity entity) {
		logout(context, entity.getEfunCallBack());
	}

	/** A dialog of the SDK's own with a logout entry. */
	public void efunSystemSetting(final Activity activity, final EfunSettingEntity entity) {
		// The dialog texts use the same "<language>_<name>" keys as the login pages, such as
		// "en_us_efun_setting_logout".
		String language = Controls.instance().getAssignLanguage().toLowerCase();
		// There is a single entry, so any item click is the logout.
		String[] items = { EfunResourceUtil.findStringByName(activity, language + "_efun_setting_logout") };
		new AlertDialog.Builder(activity)
				.setTitle(EfunResourceUtil.findStringByName(activity, language + "_efun_setting_title"))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout(activity, entity.getEfunCallBack());
					}
				}).create().show();
	}

	/** Clears the saved login and tells the game. */
	private void logout(Context context, EfunUICallBack.EfunUiLogoutCallBack callBack) {
		// An empty account is what efunLogin and savedLogin read as no saved login.
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "LOGIN_USERNAME", "");
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "LOGIN_PASSWORD", "");
		loginParameters = null;
		// The game is told only after the saved login and the kept login are cleared.
		callBack.callback();
	}

	/** "zh_CH" or "en_US": the language of the SDK's pages. */
	public void efunSetLanguage(Context context, String language) {
		Controls.instance().setAssignLanguage(language);
	}

	/** Pays through Google billing; the callback gets the order. */
	public void efunPay(Activity activity, EfunPayEntity entity) {
		Bundle order = entity.getOrder();
		// The result of buy picks the callback, and both callbacks get the same order bundle.
		if (BillingService.buy(order)) {
			entity.getEfunCallBack().onPaySuccess(order);
		} else {
			entity.getEfunCallBack().onPayFailure(order);
		}
	}

	/** An event with no name is not sent. */
	public void efunTrackingEvent(Context context, EfunTrackingEventEntity entity) {
		if (EfunStringUtil.isNotEmpty(entity.getEvent())) {
			TrackingService.send("event", entity.getEvent());
		}
	}

	/**
	 * 1 starts the platform tool with the role, 7 starts it with a role on a new server, 3 closes
	 * the old role's tool before 8 brings in the changed role, 5 pauses it, 2 and 6 stop it.
	 */
	public void efunPlatformByStatu(Context context, EfunPlatformEntity entity) {
		switch (entity.getPlatformStatu()) {
			case 1:
			case 7:
				PlatformToolService.start(entity.getRoleId(), entity.getServerCode());
				break;
			case 8:
				PlatformToolService.changeRole(entity.getRoleId(), entity.getServerCode());
				break;
			case 5:
				PlatformToolService.pause();
				break;
			case 2:
			case 3:
			case 6:
				PlatformToolService.stop();
				break;
			// An unknown status is ignored.
			default:
				break;
		}
	}

	public void efunShare(Activity activity, EfunShareEntity entity) {
		final EfunShareCallback callBack = entity.getEfunCallBack();
		if (EfunShareType.EFUN_SHARE_FACEBOOK.equals(entity.getShareType())) {
			facebookProxy(activity).fbShare(activity, new EfunFacebookProxy.EfunFbShareCallBack() {
				@Override
				public void onShareSuccess() {
					callBack.onShareSuccess(new Bundle());
				}

				@Override
				public void onShareFail() {
					callBack.onShareFail(new Bundle());
				}
			}, entity.getShareLinkName(), entity.getShareCaption(), entity.getShareDescrition(),
					entity.getShareLinkUrl(), entity.getSharePictureUrl());
		} else if (EfunShareType.EFUN_SHARE_TWITTER.equals(entity.getShareType())) {
			// Closing the Twitter page counts as success; no failure is reported.
			EfunTwitterPlatform.getInstance().TwitterShare(activity, entity.getShareDescrition(),
					entity.getShareLocalPictureUrl(), new TwitterCallBack() {
						@Override
						public void closeTwitterCallBack() {
							if (callBack != null) {
								callBack.onShareSuccess(new Bundle());
							}
						}
					});
		} else if (EfunShareType.EFUN_SHARE_GOOGLE.equals(entity.getShareType())) {
			// The Google share carries the local image whose path is the link.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			// The link must be a local file path, which Uri.fromFile turns into a file URI.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(entity.getShareLinkUrl())));
			// The chooser has no title, and the share callback is never called for this type.
			activity.startActivity(Intent.createChooser(intent, null));
		}
	}

	public void efunInvitation(Activity activity, EfunInvitationEntity entity) {
		final EfunInviteCallBack callBack = entity.getEfunCallBack();
		// The invite text is the "<language>_efun_invite_message" string.
		String language = Controls.instance().getAssignLanguage().toLowerCase();
		String message = EfunResourceUtil.findStringByName(activity, language + "_efun_invite_message");
		facebookProxy(activity).fbInvite(activity, message, new EfunFacebookProxy.EfunFbInviteCallBack() {
			@Override
			public void onFinish() {
				callBack.onCloseInvite(new Bundle());
			}
		});
	}

	/** The ads wall for the user of the last login. */
	public void efunAdsWall(Activity activity, EfunAdsWallEntity entity) {
		// This uses the user id, timestamp and sign of the last successful login kept by
		// efunLogin.
		EfunOpenWeb.ininUrlBean(activity, String.valueOf(loginParameters.getUserId()),
				String.valueOf(loginParameters.getTimestamp()), loginParameters.getSign());
		new EfunOpenWeb().efunStartNoticeWall(activity, entity.getEfunCallBack(), "");
	}

	/**
	 * Each call makes a new proxy, which replaces the one onActivityResult forwards to, so an
	 * earlier share or invite no longer gets its results.
	 */
	private EfunFacebookProxy facebookProxy(Activity activity) {
		efunFacebookProxy = new EfunFacebookProxy(activity);
		efunFacebookProxy.initFbSdk(activity);
		return efunFacebookProxy;
	}
}
