/*
 * Builds the entry login screen and turns each way of signing in into an SdkManager.Request sent
 * through mManager. The content view is an IndexView, which initViews takes back from mView.
 * initListeners always wires the account-login and play-now buttons. Each social button gets this
 * fragment as its click listener only when EfunLoginUtil reports that login open, its order field
 * is set and the view returns the button. Facebook, Google, Twitter and VK clicks first ask for
 * phone and storage permission through PermissionUtil. The Google result comes back through
 * onActivityResult, and VK lifecycle calls are forwarded from onResume and onDestroy.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googleplus.GooglePlusUtils;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.ui.GooglePlusLoginActivity;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.IndexView;
import com.talnora.vk.callback.VKLoginCallback;
import com.talnora.vk.util.VKManager;
import com.facebook.efun.EfunFacebookProxy;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class IndexFragment extends BaseFragment
{
	private IndexView mLoginView;
	
	private TwitterLoginButton twitterLoginButton;
	/**
	 * Filled from the twitter_API_KEY string resource in initListeners; while it is empty the
	 * built-in Twitter button gets no session callback.
	 */
	private String TWITTER_KEY ="";
	
	
	@Override
	protected View getContentView()
	{
		return new IndexView(mContext);
	}

	@Override
	protected void initViews()
	{
		// mView holds what getContentView returned, so this cast holds only while getContentView
		// keeps returning an IndexView.
		mLoginView=(IndexView) mView;
	}

	@Override
	protected void initDatas()
	{
	}

	@Override
	protected void initListeners()
	{
		mLoginView.getLoginBtn().setOnClickListener(this);
		mLoginView.getPlayNow().setOnClickListener(this);
		
		TWITTER_KEY = EfunResourceUtil.findStringByName(mContext, "twitter_API_KEY");
		
		if (!TextUtils.isEmpty(TWITTER_KEY)) {
			//内置twitterbtn
			twitterLoginButton = mLoginView.getTwitter();
			// On success the numeric Twitter user id is saved under efuntwitterid in Efun.db, then
			// sent as the only content value of a type 6 request.
			twitterLoginButton.setCallback(new Callback<TwitterSession>() {
				@Override
				public void success(Result<TwitterSession> result) {
					//Callback result.data 是 TwitterSession 实例
					long userId = result.data.getUserId();
					// The long id becomes its decimal text, so a user id of 12345 is stored and
					// sent as "12345".
					String efuntwitterid="" + userId;
					EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efuntwitterid", efuntwitterid);
					
					String[] value = {efuntwitterid};
					SdkManager.Request request = new SdkManager.Request();//进行游戏登录
					request.setRequestType(6);
					request.setContentValues(value);
					mManager.sdkRequest(mContext, request);
				}
	
				@Override
				public void failure(TwitterException exception) {
					// The toast text is the exception's string form followed directly by "Login
					// failure".
					Toast.makeText(mContext, exception+"Login failure", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		//检查第三方登录功能是否打开
		if(EfunLoginUtil.getInstance().isFbLoginOpen(appPlatform, version,packageName)&&
				 EfunLoginUtil.getInstance().fbOrder!=null&&mLoginView.getFacebookBtn()!=null){
			// When any of the three checks fails the button gets no listener from here, so onClick
			// never sees it.
			mLoginView.getFacebookBtn().setOnClickListener(this);
		}		

		if(EfunLoginUtil.getInstance().isTwitterLogin(appPlatform, version,packageName)&&
				 EfunLoginUtil.getInstance().twitterOrder!=null&&mLoginView.getTwitter()!=null){
			mLoginView.getTwitter().setOnClickListener(this);
		}		

		if(EfunLoginUtil.getInstance().isGoogleLogin(appPlatform, version,packageName)&&
				 EfunLoginUtil.getInstance().googleOrder!=null&&mLoginView.getGoogleBtn()!=null){
			mLoginView.getGoogleBtn().setOnClickListener(this);
		}
		// Logs both parts of the VK check so the log shows why the VK button did or did not get a
		// listener.
		Log.i("efun", "================================isVKLogin:"+EfunLoginUtil.getInstance().isVKLogin(appPlatform, version,packageName)+",vkOrder:"+EfunLoginUtil.getInstance().vkOrder);
		if(EfunLoginUtil.getInstance().isVKLogin(appPlatform, version,packageName)&&
				EfunLoginUtil.getInstance().vkOrder!=null&&mLoginView.getVK()!=null){
			mLoginView.getVK().setOnClickListener(this);
		}
	} 

	@Override
	public void onClick(View v)
	{
		// Each branch compares v by reference against the button its IndexView getter returns, and
		// at most one branch runs per click.
		if(v==mLoginView.getLoginBtn()){
			startFragment(new LoginFragment(), "LOGIN");
		}else if(v==mLoginView.getFacebookBtn()){
			// If requestPermissions_PHONE_STORAGE returns false, code 32 is left in
			// PageContainer.request_permission_function and no login starts on this click; 21 is
			// the request code passed with it.
			if (!PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21)) {
				PageContainer.request_permission_function = 32;
			}else{
				//facebook登录验证
				Controls.instance().getEfunFacebookProxy().toString();
				Log.i("mojin", "facebook:not Login");
				// The dialog stays up through both Facebook steps, and every success, error and
				// cancel path below calls dismiss.
				showDialog();
				// Login runs in two steps, fbLogin and then requestBusinessId, and only when both
				// succeed are the ids saved and a type 3 request sent.
				Controls.instance().getEfunFacebookProxy().fbLogin((Activity) mContext, new EfunFacebookProxy.EfunFbLoginCallBack() {
					
					@Override
					public void onSuccess(final EfunFacebookProxy.User user) {
						Log.i("mojin", "facebook:Success Login");
						//fb授权成功后,请求efunBusinessId
						Controls.instance().getEfunFacebookProxy().requestBusinessId(getActivity(), new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
							
							@Override
							public void onSuccess(String efunBusinessId) {
								Log.i("mojin", "facebook:Success Login get businessId");
								dismiss();
								// The business id and the Facebook user id are both saved in
								// Efun.db before the request is sent.
								EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "EFUN_APP_BUSINESS_IDS", efunBusinessId);
								
								EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efunfbid", user.getUserId());
								
								String[] value = {user.getUserId()};
								SdkManager.Request request = new SdkManager.Request();//进行游戏登录
								request.setRequestType(3);
								request.setContentValues(value);
								mManager.sdkRequest(mContext, request);
								
							}
							
							@Override
							public void onError() {
								dismiss();
								// Failure of either step and a cancel all show the same toast key.
								toast("toast_facebook_login_Error");
							}
						});

					}
					
					@Override
					public void onError(String error) {
						dismiss();
						toast("toast_facebook_login_Error");
					}

					@Override
					public void onCancel() {
						dismiss();
						toast("toast_facebook_login_Error");
					}
				});
		}
		}else if(v==mLoginView.getPlayNow()){
			// The stored ADS_PARTNER_NAME value goes to UIApiClient.bindResult, which answers
			// through exactly one of the two listener methods below.
			String adsPartner = EfunDatabase.getSimpleString(mContext, "Efun.db", "ADS_PARTNER_NAME");
			UIApiClient.bindResult(mContext, adsPartner, new UIApiClient.OnHasBindListener() {
				@Override
				public void onContinue() {
					// onContinue sends a type 2 request that carries no content values.
					SdkManager.Request request = null;
					request = new SdkManager.Request();
					request.setRequestType(2);//进行游客登录
					mManager.sdkRequest(mContext, request);
				}

				@Override
				public void goBind(int bindType) {
					// goBind opens BindAccountFragment whatever bindType it receives.
					String currentLanguage = Controls.instance().getAssignLanguage().toLowerCase();
					String msg = EfunResourceUtil.findStringByName(mContext, currentLanguage +
							"_" + "toast_bind_account");
					//直接跳转绑定页面
					startFragment(new BindAccountFragment(), "BIND");
				}
			});
		}else if(v==mLoginView.getGoogleBtn()){
			// Without permission, code 34 is recorded; with it, GooglePlusLoginActivity starts
			// under request code 4032 and its result arrives in onActivityResult.
			if (!PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21)) {
				PageContainer.request_permission_function = 34;
			}else{
				Intent intent = new Intent(mContext, GooglePlusLoginActivity.class);
				startActivityForResult(intent, 4032);
			}
		}else if(v==mLoginView.getTwitter()){
			// Code 33 is stored before the permission check, whatever its outcome, unlike the
			// Facebook and Google branches, which store their codes only when permission is not
			// granted.
			PageContainer.request_permission_function = 33;
			if (!PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21)) {
			}else{

			}
		/**
		 * vk登录 点击
		 * */
		}else if(v==mLoginView.getVK()){
			// Code 38 is likewise stored first, and VK login starts only when permission is
			// already granted.
			PageContainer.request_permission_function = 38;
			if (!PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext,21)) {
			}else{
				VKManager.getInstance().login(new VKLoginCallback.VKLoginListener() {
					
					// The VK user id is saved under efunvkid and sent as the only value of a type
					// 15 request.
					public void onLoginFinish(String userId) {
						String[] value = {userId};
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efunvkid", value[0]);
						SdkManager.Request request = new SdkManager.Request();//进行vk登录
						request.setRequestType(15);
						request.setContentValues(value);
						mManager.sdkRequest(mContext, request);						
					}
				});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is tested, so any activity result that carries the success code is
		// handled here, whatever its requestCode.
		if(resultCode  == GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED){
			// The id extra is read into email, and a missing or empty value sends no request.
			String email = data.getStringExtra("id");
			Log.d("msj", "google+ id: " + email);
			if (!TextUtils.isEmpty(email)) {
				String[] values = {email};
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(5);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}else if(resultCode == GooglePlusUtils.ERROR_GOOGLEPLUSE_SIGNIN_FAILED){
			// The three failure results are only logged, and the user sees no message.
			Log.d("msj", "login failed");
		}else if(resultCode == GooglePlusUtils.ERROR_GOOGLESERVICE_UNAVAILABLE){
			Log.d("msj", "google service unsupport");
		}else if(resultCode == GooglePlusUtils.ERROR_GOOGLEPLUSE_UNAUTHORIZED){
			Log.d("msj", "google app unauthorized");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		/**vkontakte(vk) login --> */
		if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efun_vk_app_id"))){
			// The VK manager is forwarded lifecycle calls only when the efun_vk_app_id resource is
			// non-empty, the same test onDestroy uses.
			VKManager.getInstance().onResume((Activity)mContext);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/**vkontakte(vk) login --> */
		if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efun_vk_app_id"))){
			VKManager.getInstance().onDestroy((Activity)mContext);
		}
	}
	
}
