/*
 * Builds the account-manager screen as a vertical column of buttons inside a ScrollView, added to
 * the inherited linearLayout. initButtonViews creates the buttons, and init then adds them in a
 * fixed order. Reset password, retrieve password and the free-bind button always appear. The
 * Facebook, VK, Google and Twitter bind buttons appear only when EfunLoginUtil reports that login
 * open and its order field is set. All sizes come from mHeight times a Constant.ViewSize factor
 * picked by index, and an anonymous BaseTitleView supplies the title metrics.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talnora.os.constant.Constant;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;
import com.talnora.os.util.res.drawable.BitmapUtil;

public class AccountManagerView extends BaseFrameLayout{

	private BaseButtonView mResetPasswordBtn; //重置密码
	private BaseButtonView mRetrievePasswordBtn; //找回密码
	private BaseButtonView mFreeBindBtn; //无密码绑定
	/**
	 * Always created, but added to the layout only when the Facebook check in init passes.
	 */
	private BaseButtonView mFacebookBindBtn; //Facebook绑定
	private BaseButtonView mGoogleBindBtn; //Googleplus绑定
	private BaseButtonView mTwitterBindBtn; //Twitter绑定
	
	
	private RelativeLayout.LayoutParams layoutParams;
	
	/**
	 * Created only when the VK check passes, so it and getVKBtn stay null otherwise, as do the
	 * Google and Twitter buttons under their checks.
	 */
	private BaseButtonView mVKBindBtn;	//vk绑定
	
	public AccountManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//初始化界面
		init();
	}
	
	public AccountManagerView(Context context) {
		super(context);
		//初始化界面
		init();
	}
	/*
	 *初始化界面 
	 */
	private void init(){
		// Must run first, since everything below adds the buttons it creates.
		initButtonViews();
		//重置密码、找回密码、
		ScrollView scrollView = new ScrollView(mContext);
		LinearLayout subLinearLayout = new LinearLayout(mContext);
		subLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Example: with mHeight 1000 and a factor of 0.08, every row is 80 px tall.
		int itemHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		// One params object is shared by every row added below, each with half of marginSize as
		// its bottom gap.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
		params.bottomMargin = marginSize/2;
		
		subLinearLayout.addView(mResetPasswordBtn,params);
		subLinearLayout.addView(mRetrievePasswordBtn,params);
		subLinearLayout.addView(mFreeBindBtn,params);
		
		/**
		 * 判断是否需要添加第三方绑定
		 * */
		if(null!=EfunLoginUtil.getInstance().fbOrder && EfunLoginUtil.getInstance().isFbLoginOpen(appPlatform, version, packageName)){
			// The same order-and-open checks that guard creation in initButtonViews guard each add
			// here, so no null button is added.
			subLinearLayout.addView(mFacebookBindBtn,params);
		}
		//vk绑定
		if (null!=EfunLoginUtil.getInstance().vkOrder && EfunLoginUtil.getInstance().isVKLogin(appPlatform, version,packageName)) {
			subLinearLayout.addView(mVKBindBtn,params);
		}

		if(EfunLoginUtil.getInstance().isGoogleLogin(appPlatform, version,packageName)&&null!=EfunLoginUtil.getInstance().googleOrder){
			subLinearLayout.addView(mGoogleBindBtn,params);
		}

		if(EfunLoginUtil.getInstance().isTwitterLogin(appPlatform, version,packageName)&&null!=EfunLoginUtil.getInstance().twitterOrder){
			subLinearLayout.addView(mTwitterBindBtn,params);
		}
		/**
		 * 添加第三方绑定结束
		 * */
		
		scrollView.addView(subLinearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Portrait lets the scroll area wrap its content; landscape fixes its width at eight row
		// heights, for example 640 px for 80 px rows, and centres it.
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize/3, marginSize*2, marginSize/3, marginSize);
		}else{
			params = new LinearLayout.LayoutParams(itemHeight*8, LayoutParams.WRAP_CONTENT);
			params.setMargins(marginSize/3, marginSize*3, marginSize/3, marginSize*2);
			params.gravity=Gravity.CENTER_HORIZONTAL;
		}
		
		linearLayout.addView(scrollView, params);
	}
	/*
	 * 初始化界面
	 */
	private void initButtonViews(){
        // The product is cast to int before halving, so a product of 105 gives 52, and the
        // btnHeight*2 rows below are 104 px.
        int btnHeight = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
        int btnWidth = (int) (Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH[index] * btnHeight);
		mResetPasswordBtn = new BaseButtonView(mContext);
		// The button text comes from this name key, and invalidateView follows the setup of each
		// button.
		mResetPasswordBtn.setContentName("button_reset_pwd_btn");
		mResetPasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mResetPasswordBtn.invalidateView();
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
		params.setMargins(marginSize/3, (int)(1.5*btnHeight), marginSize/3, 0);
		
		mRetrievePasswordBtn = new BaseButtonView(mContext);
		mRetrievePasswordBtn.setContentName("button_retrieve_pwd_btn");
		mRetrievePasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mRetrievePasswordBtn.invalidateView();
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
		params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
		
		//无密码绑定
		btnWidth = (int) (Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH[index] * btnHeight);
		mFreeBindBtn = new BaseButtonView(mContext);
		mFreeBindBtn.setContentName("button_bind_mac_btn");
		mFreeBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mFreeBindBtn.invalidateView();
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
		params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
		
		//fb绑定
		btnWidth = (int) (Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index] * btnHeight);
		mFacebookBindBtn = new BaseButtonView(mContext);
		mFacebookBindBtn.setContentName("button_bind_fb_btn");
		mFacebookBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
		mFacebookBindBtn.invalidateView();
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
		params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
	
		//twitter绑定
				if(EfunLoginUtil.getInstance().isTwitterLogin(appPlatform, version,packageName)&&
		                EfunLoginUtil.getInstance().twitterOrder!=null){  
						// Built only under the same Twitter check that init uses before adding it.
						mTwitterBindBtn = new BaseButtonView(mContext);
						btnWidth = (int) (Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index] * btnHeight);
						mTwitterBindBtn = new BaseButtonView(mContext);
						mTwitterBindBtn.setContentName("button_bind_twitter_btn");
						mTwitterBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
						mTwitterBindBtn.invalidateView();
						params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
						params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
				}
				
				//google绑定
				if(EfunLoginUtil.getInstance().isGoogleLogin(appPlatform, version,packageName)&&
		                EfunLoginUtil.getInstance().googleOrder!=null){ 
					mGoogleBindBtn = new BaseButtonView(mContext);
					btnWidth = (int) (Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index] * btnHeight);
					mGoogleBindBtn = new BaseButtonView(mContext);
					mGoogleBindBtn.setContentName("button_bind_google_btn");
					mGoogleBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
					mGoogleBindBtn.invalidateView();
					params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
					params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
				}
				//vk绑定
				if(null!=EfunLoginUtil.getInstance().vkOrder&&EfunLoginUtil.getInstance().isVKLogin(appPlatform, version, packageName)){
					mVKBindBtn = new BaseButtonView(mContext);
					btnWidth = (int) (Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index] * btnHeight);
					mVKBindBtn = new BaseButtonView(mContext);
					mVKBindBtn.setContentName("button_bind_vk_btn");
					mVKBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_ui_mobile_btn_selecter"));
					mVKBindBtn.invalidateView();
					params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, btnHeight*2);
					params.setMargins(marginSize/3, btnHeight, marginSize/3, 0);
				}

	}

	

	
	@Override
	protected boolean getLayoutContent() {
		return true;
	}

	@Override
	protected boolean getBackBtn() {
		return true;
	}

	@Override
	public String getTitleName() {
		// A resource-name key, like the key the title view below returns.
		return "button_users_manages";
	}
	
	
	
	
	

	@Override
	public  BaseTitleView getTitleView() {
		// width and height are fields of this title view, shared by the size methods; each method
		// overwrites them and returns a new array.
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;
			
			@Override
			public String titleName() {
				return "button_bind_account_btn";
			}
			
			@Override
			public int[] getTitleSize() {
				height =(int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title width scales with its height, so a height of 60 and a factor of 4 give
				// 240 px.
				width = (int) (height * Constant.ViewSize.TITLE_ACCOUNT_MANAGER_WIDTH[index]);
				return new int[]{width,height};
				
			}
			
			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				// Back and set buttons are square, each side equal to its computed height.
				width = height;
				return new int[]{width,height};
			}
			
			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[]{width,height};
			}
			
			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	
	}
	
	//返回到账户管理界面
	public  BaseButtonView getfinishAcconutBtn(){
		// backViewBtn is inherited from BaseFrameLayout.
		return  backViewBtn;
	}
	
	//获得重置密码按钮
	public BaseButtonView getResetPasswordBtn() {
		return mResetPasswordBtn;
	}
	
	/**
	 * vkontakte(vk),绑定vk 记录按钮
	 * */
	public BaseButtonView getVKBtn(){
		return mVKBindBtn;
	}
	//获得无密码绑定按钮
	public BaseButtonView getFreeBindBtn() {
		return mFreeBindBtn;
	}
	//获得facebook绑定按钮
	public BaseButtonView getFacebookBindBtn() {
		return mFacebookBindBtn;
	}
	
	//获得googleplus绑定按钮
	public BaseButtonView getGoogleBindBtn() {
		return mGoogleBindBtn;
	}
	
	/**
	 * Replaces only the field; a button passed here is not added to the layout.
	 */
	public void setGoogleBindBtn(BaseButtonView mGoogleBindBtn) {
		this.mGoogleBindBtn = mGoogleBindBtn;
	}
	
	//获得找回密码按钮
	public BaseButtonView getmRetrievePasswordBtn() {
		return mRetrievePasswordBtn;
	}
	
	public BaseButtonView getmTwitterBindBtn(){
		return mTwitterBindBtn;
	}

}
