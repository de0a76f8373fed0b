/*
 * Hosts the SDK's login pages in a full-screen activity: onCreate sets up the Twitter and Facebook
 * helpers and registers them and the activity with the Controls singleton. It then builds the
 * SdkManager and AdsEventListener from class names in string resources, and installs a
 * StackFragment tagged STACK whose child fragment manager holds the page back stack. Pages are
 * pushed through addFragment and popped on back press until the INDEX page is visible, when a
 * type-12 request goes to the SdkManager and the activity finishes. Status changes on the
 * SdkManager's Response reach StatusObserver, which fires ad events, stores encrypted account
 * inputs, and either finishes or returns to the LOGIN page. Activity and permission results are
 * routed to the VK, Twitter, Facebook and Google Plus helpers or to the tagged fragment waiting
 * for them.
 */
package com.talnora.os.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googleplus.GooglePlusUtils;
import com.talnora.os.control.AdsEventListener;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.fragment.StackFragment;
import com.talnora.os.ui.view.ChildContent;
import com.talnora.vk.callback.VKLoginCallback;
import com.talnora.vk.util.VKManager;
import com.facebook.efun.EfunFacebookProxy;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.fabric.sdk.android.Fabric;

import java.util.Observable;
import java.util.Observer;

public class PageContainer extends FragmentActivity {
	/**
	 * @描述 管理Fragment
	 */

	private String TAG="PageContainer";

	/**
	 * Built by initSdkListner from the efunLoginListenerName resource; it stays null if that name
	 * is empty, does not start with "com.", or reflection fails.
	 */
	protected SdkManager mManager;
	protected AdsEventListener mEvent;

	private StackFragment stack;
	private FragmentManager manager;
	
	/**
	 * Static, so it is shared by every instance; onRequestPermissionsResult reads it to pick the
	 * follow-up action for request code 21 and resets it to 0.
	 */
	public static int request_permission_function=0;
	
	/**
	 * Set in onCreate from Controls, lowercased, and used as the prefix of string resource names
	 * such as language + "_toast_account_permissions".
	 */
	String language=null;
	private String TWITTER_KEY=null;
    private String TWITTER_SECRET=null;
    private TwitterLoginButton twitterLoginButton=null;
    
    EfunFacebookProxy efp;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏顯示
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The ChildContent's getLayoutId() later serves as the container id for the STACK
		// fragment.
		ChildContent TabContent = new ChildContent(this, 789456);
		
		// 初始化推特插件
		TWITTER_KEY=EfunResourceUtil.findStringByName(this, "twitter_API_KEY");
    	// The Twitter key and secret come from string resources; the button is handed to Controls
    	// so the Twitter bind branch below can click it, and onActivityResult forwards results to
    	// it.
    	TWITTER_SECRET=EfunResourceUtil.findStringByName(this, "twitter_API_SERCET");
    	TwitterAuthConfig authConfig =  new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
    	Fabric.with(this, new Twitter(authConfig));
    	twitterLoginButton = new TwitterLoginButton(this);
    	Controls.instance().setTwitterLoginButton(twitterLoginButton);
		
		language=Controls.instance().getAssignLanguage().toLowerCase();
		
		/** 初始化Facebook **/ 
		efp = new EfunFacebookProxy(this);
		efp.initFbSdk(this);
		Controls.instance().setEfunFacebookProxy(this.efp);
		
		Controls.instance().setActivity(this);
		
		setContentView(TabContent);
		
		/**以反射的方式生成监听器*/
		try {
			// Reflection failures are only printed, so the activity keeps running with mManager or
			// mEvent possibly null.
			initSdkListner();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		stack = new StackFragment();
		
		manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The STACK tag is how getCurrentStackFragment, addFragment, onBackPressed and
		// StatusObserver find this fragment; commit runs asynchronously, so the tag lookup only
		// succeeds once the transaction has executed.
		ft.replace(TabContent.getLayoutId(), stack, "STACK");
		ft.commit();
	}
	
	public StackFragment getCurrentStackFragment(){
		return (StackFragment) manager.findFragmentByTag("STACK");
	}

	/**
	 * Replaces the current page in the StackFragment's child container and records the change on
	 * the child back stack under tag, with custom animations for push and pop;
	 * commitAllowingStateLoss lets it run even after the activity's state has been saved.
	 */
	public void addFragment(Fragment fragment, String tag) {
		FragmentManager fm=manager.findFragmentByTag("STACK").getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
				EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		ft.addToBackStack(tag);
		ft.replace(stack.getChildFragment().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Passes values to the new page as the "data" string argument; unlike the two-argument form it
	 * uses no animations and adds the back stack entry with a null name.
	 */
	public void addFragment(Fragment fragment, String tag,String values) {
		FragmentManager fm=manager.findFragmentByTag("STACK").getChildFragmentManager();
		Bundle bundle =new Bundle();
		bundle.putString("data", values);
		fragment.setArguments(bundle);
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(null);
		ft.replace(stack.getChildFragment().getLayoutId(), fragment, tag);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// While a page other than INDEX is visible, back pops through StackFragment.goBack; on
		// INDEX a type-12 request goes to the SdkManager and the activity finishes. Either way, a
		// set StartShowRole flag is then cleared and finishActivity is called.
		if(!manager.findFragmentByTag("STACK").getChildFragmentManager().findFragmentByTag("INDEX").isVisible()){
			//如过StackFragment,ChildFragment层中包含了Index之外的fragment
			getCurrentStackFragment().goBack();
		}else{
			//关闭SDK
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(12);
			mManager.sdkRequest(this,request);
			finish();
		}
		//如果启动后进入选区选服界面,登陆成功点击返回的情况下关闭activity
		if(Controls.instance().getStartShowRole()){
			Controls.instance().setStartShowRole(false);
			finishActivity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// VK and Twitter get the result only when their resource is configured; Facebook always
		// receives it.
		if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(this, "efun_vk_app_id"))){
			VKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);	
		}
		if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(this, "twitter_API_KEY"))){
			twitterLoginButton.onActivityResult(requestCode, resultCode, data);
		}
		
		efp.onActivityResult(this, requestCode, resultCode, data);

		// Result codes 1002, 1005 and the Google Plus success code go to the INDEX fragment, and
		// 10006 goes to BIND_GOOGLE; any other code reaches no fragment.
		if (resultCode == 1002 || resultCode == 1005) {
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("INDEX").onActivityResult(requestCode, resultCode, data);
		} else if(resultCode == GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED){
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("INDEX").onActivityResult(requestCode, resultCode, data);
		} else if(resultCode == 10006){
			//google plus bind succuss
			getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("BIND_GOOGLE").onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * @功能 VK生命周期回调
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(this, "efun_vk_app_id"))){
			VKManager.getInstance().onResume(this);	
		}
	}
	
	/**
	 * 以反射的方式初始化SdkManager
	 * @throws ClassNotFoundException 
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 */
	@SuppressWarnings("unchecked")
	private void initSdkListner() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
		// Each listener is built only while still null and when its resource names a class
		// starting with "com."; Class.forName throws ClassNotFoundException for an unknown name,
		// and newInstance needs an accessible no-argument constructor.
		if (mManager == null) {
			String requestlistener=EfunResourceUtil.findStringByName(this, "efunLoginListenerName");
			if(!TextUtils.isEmpty(requestlistener) && requestlistener.startsWith("com.")){
				Class<? extends SdkManager> clazz=(Class<? extends SdkManager>) Class.forName(requestlistener);
				if(clazz!=null){
					mManager=clazz.newInstance();
					// A new Response starts at status 0 with a StatusObserver attached, so its
					// notifications reach StatusObserver.update.
					SdkManager.Response response = new SdkManager.Response();
					response.setStatus(0, null);
					response.addObserver(new StatusObserver());
					mManager.setResponse(response);
				}
			}
		}
		if (mEvent == null) {
			String eventlistener=EfunResourceUtil.findStringByName(this, "efunEventListenerName");
			if(!TextUtils.isEmpty(eventlistener) && eventlistener.startsWith("com.")){
				Class<? extends AdsEventListener> clazz=(Class<? extends AdsEventListener>) Class.forName(eventlistener);
				if(clazz!=null){
					mEvent=clazz.newInstance();
				}
			}
		}
	}

	/**
	 * Maps a Response status to an action: statuses 1, 2, 3, 5, 6, 7, 12 and 15 end the flow; 8
	 * saves the reset inputs and returns to LOGIN; 10 pushes a new LoginFragment; 11, 13, 14 and
	 * 16 return to LOGIN; any other status saves the reset inputs and returns to LOGIN.
	 */
	private class StatusObserver implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			int status = ((SdkManager.Response) observable).getStatus();
			String code=((SdkManager.Response) observable).getCode();
			String[] inputs = ((SdkManager.Response) observable).getInputs();
			
			Log.i("efun","=====================BackPageContainerActivtiy:"+Controls.instance().isBackPageContainerActivtiy()+"status:"+status+"REQUEST_BIND_MAC:10");
			if (status == 1
					|| status == 7
					|| status == 2
					|| status == 3
					|| status == 5
					|| status == 6
					|| status == 15
					|| status == 12) {

				//返回不调用事件
				if(mEvent!=null && status!=12){
					// Status 1 always reports a login; for the other statuses code "1000" reports
					// a registration, "1006" a login, and other codes nothing, so code must be
					// non-null here.
					if(status==1){
						mEvent.loginEvent(PageContainer.this, status);
					}else if(code.equals("1000")){
						mEvent.registerEvent(PageContainer.this, status);
					}else if(code.equals("1006")){
						mEvent.loginEvent(PageContainer.this, status);
					}
				}
				// Statuses 1 and 7 store inputs[1] as the password.
				if (status == 1 || status == 7) {
					saveInputsByEfunDES(inputs);
				}
				// 平台登录类型为10004时不关闭页面
				if (Controls.instance().getPlatformLoginType() != 10004) {
					finishActivity();
				}
			} else if (status == 8) {
					// Status 8 and the fallback branch store inputs[2] as the password, so inputs
					// needs at least three entries there.
					saveInputsByEfunDES(inputs,true);
					((StackFragment)getSupportFragmentManager().findFragmentByTag("STACK")).goBack("LOGIN");
			} else if (status == 10) {
					//MAC绑定帐号
					addFragment(new LoginFragment(), "LOGIN");
			} else if((status == 11)
					|| (status == 14)
					|| (status == 16)
					|| (status == 13)){
				
				((StackFragment)getSupportFragmentManager().findFragmentByTag("STACK")).goBack("LOGIN");
			} else {
				saveInputsByEfunDES(inputs,true);
				((StackFragment)getSupportFragmentManager().findFragmentByTag("STACK")).goBack("LOGIN");
			}
		}
	}

	/**
	 * 保存输入框的输入信息,账号，密码
	 * @param inputs
	 */
	private void saveInputsByEfunDES(String[] inputs){
		saveInputsByEfunDES(inputs,false);
	}
	
	/**
	 * Encrypts inputs[0] as the account and inputs[1], or inputs[2] when isResetPassword, as the
	 * password, using encryptEfunDES when isIC and encryptEfunData otherwise, then stores both in
	 * Efun.db. For example, a reset with {"a", "old", "new"} stores the encrypted "a" and "new".
	 * Null inputs leave the stored values untouched.
	 */
	private void saveInputsByEfunDES(String[] inputs,boolean isResetPassword){
		if(inputs!=null){
			String accountStr;
			String passwordStr;
			if(isIC()){
				accountStr=EfunCipher.encryptEfunDES(inputs[0]);
				if(isResetPassword){
					passwordStr=EfunCipher.encryptEfunDES(inputs[2]);
				}else{
					passwordStr=EfunCipher.encryptEfunDES(inputs[1]);
				}
			}else{
				accountStr=EfunCipher.encryptEfunData(inputs[0]);
				if(isResetPassword){
					passwordStr=EfunCipher.encryptEfunData(inputs[2]);
				}else{
					passwordStr=EfunCipher.encryptEfunData(inputs[1]);
				}
			}
			EfunDatabase.saveSimpleInfo(this,"Efun.db", "LOGIN_USERNAME", accountStr);
			EfunDatabase.saveSimpleInfo(this,"Efun.db", "LOGIN_PASSWORD", passwordStr);
		}
	}

	/**
	 * Compares the efunGameCode resource with "ic", ignoring case; an empty or missing code throws
	 * NullPointerException, which propagates through saveInputsByEfunDES into
	 * StatusObserver.update.
	 */
	public boolean isIC(){
		String gameCode=EfunResourceUtil.findStringByName(this, "efunGameCode");
		if(TextUtils.isEmpty(gameCode)) throw new NullPointerException("efunGameCode is null");
		return gameCode.equalsIgnoreCase("ic");
	}

	/**
	 * StatusObserver and onBackPressed close the activity through this method.
	 */
	public void finishActivity() {
        finish();
	}

	public SdkManager getSdkManager() {
		return mManager;
	}

	public void setSdkManager(SdkManager mManager) {
		this.mManager = mManager;
	}

	public AdsEventListener getEvent() {
		return mEvent;
	}
	
	public void setEvent(AdsEventListener mEvent) {
		this.mEvent = mEvent;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** facebook事件 **/
		efp.onDestroy(this);
		
		// VK is torn down only when its app id resource is set, matching the gate in onResume and
		// onActivityResult.
		if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(this, "efun_vk_app_id"))){
			
			VKManager.getInstance().onDestroy(this);
		} 	
	}
	
	/**
	 * 请求权限结果
	 */
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.i(TAG, "onRequestPermissionsResult:requestCode:"+requestCode);
		Log.i(TAG, "onRequestPermissionsResult:permissions:"+permissions);
     
        // 重启计时
        Controls.instance().setStartTimer(true);
        
		// Only request code 21 triggers a follow-up action; every other code just resets
		// request_permission_function.
		switch (requestCode) {
			case 21:
				// A denied permission shows a toast. For functions 30 and 31 the method returns
				// here without resetting request_permission_function; every other function
				// continues as if granted, so a denial with 32 still starts the Facebook login.
				if (!PermissionUtil.verifyPermissions(grantResults)) {
				    String t_permissions = EfunResourceUtil.findStringByName(this, language+"_"+"toast_account_permissions");
					Toast.makeText(this, t_permissions, Toast.LENGTH_SHORT).show();
					if(request_permission_function==30||request_permission_function==31){
						return;
					}
				}
				if (request_permission_function == 32) {
					// The "fb" type makes FBLoginType send request type 3.
					FBLoginType("fb");
				} else if (request_permission_function == 33) {
					// 請求權限為FACEBOOK登錄權限，不在此做任何FACEBOOK登錄操作
				} else if (request_permission_function == 34) {
					// The Google Plus result returns through onActivityResult with request code
					// 4032.
					startActivityForResult(new Intent(this, GooglePlusLoginActivity.class), 4032);
				} else if (request_permission_function == 38) {
					// The VK user id is stored under efunvkid and sent as the only content value
					// of a type-15 request.
					VKManager.getInstance().login(new VKLoginCallback.VKLoginListener() {
					
						@Override
						public void onLoginFinish(String userId) {
							String values[] = { userId };
							EfunDatabase.saveSimpleInfo(PageContainer.this, "Efun.db",
							"efunvkid", values[0]);
							SdkManager.Request request = new SdkManager.Request();
							request.setRequestType(15);
							request.setContentValues(values);
							mManager.sdkRequest(PageContainer.this, request);
						}
					});
				}else if (request_permission_function == 35) {
					//FB绑定流程
					FBLoginType("fbbind");
				} else if (request_permission_function == 37) {
					//弹出google登录和绑定界面
					Intent intent =new Intent(this, GooglePlusLoginActivity.class);
					// The "bind" extra makes the same Google Plus activity run its bind flow.
					intent.putExtra("bind", true);
					startActivityForResult(intent, 4032);
				} else if (request_permission_function == 39) {//VKontakte账号绑定
					VKManager.getInstance().login(new VKLoginCallback.VKLoginListener() {
						@Override
						public void onLoginFinish(String userId) {
							// The bind request sends the values held by Controls rather than the
							// VK user id.
							String[] values=Controls.instance().getValues();
							SdkManager.Request request=new SdkManager.Request();
							request.setRequestType(16);
							request.setContentValues(values);
							mManager.sdkRequest(PageContainer.this, request);
						}
					});
				}else if (request_permission_function == 36) {//推特账号绑定
					// Clicking the stored button starts the Twitter login, whose result comes back
					// through onActivityResult.
					Controls.instance().getTwitterLoginButton().performClick();
				}else {
					// Any other function, including 0 and a granted 30 or 31, calls
					// startSdkRequest.
					mManager.startSdkRequest();
				}
				request_permission_function=0;
				break;
			default:
				request_permission_function=0;
				break;
		}
	}
    
	/**
	 * Shows a cancelable progress dialog, logs in through the Facebook proxy held by Controls,
	 * then fetches the business id. On success it stores the business id and Facebook user id in
	 * Efun.db and sends the user id with request type 11 for "fbbind" or 3 otherwise. Any error or
	 * cancel dismisses the dialog and shows the error toast.
	 */
	public void FBLoginType(String fbType){
		final ProgressDialog dialog=new ProgressDialog(PageContainer.this);
		// Only the "ru_ru" language gets its own loading text; every other language uses the
		// English text.
		if(language.equals("ru_ru")){
			dialog.setMessage("Загрузка...");	
		}else{
			dialog.setMessage("Loading...");
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
		//根据语言形势顯示相應的文字
		final String message=EfunResourceUtil.findStringByName(PageContainer.this, language+"_"+"toast_facebook_login_Error");
		Controls.instance().getEfunFacebookProxy().fbLogin(PageContainer.this, new EfunFacebookProxy.EfunFbLoginCallBack() {
			@Override
			public void onSuccess(final EfunFacebookProxy.User user) {
				Controls.instance().getEfunFacebookProxy().requestBusinessId(PageContainer.this, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
					@Override
					public void onError() {
						Toast.makeText(PageContainer.this,message, Toast.LENGTH_LONG).show();
						dialog.dismiss();
					}
					@Override
					public void onSuccess(String businessId) {
						dialog.dismiss();
						EfunDatabase.saveSimpleInfo(PageContainer.this, "Efun.db", "EFUN_APP_BUSINESS_IDS", businessId);
						
						EfunDatabase.saveSimpleInfo(PageContainer.this, "Efun.db", "efunfbid", user.getUserId());
						final String values[] = { user.getUserId()};
						SdkManager.Request request = new SdkManager.Request();
						request.setRequestType("fbbind".equals(fbType) ? 11 : 3);
						request.setContentValues(values);
						mManager.sdkRequest(PageContainer.this, request);
					}
				});
			}
			@Override
			public void onError(String error) {
				dialog.dismiss();
				Toast.makeText(PageContainer.this,message, Toast.LENGTH_LONG).show();
			}
			@Override
			public void onCancel() {
				dialog.dismiss();
				Toast.makeText(PageContainer.this,message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
