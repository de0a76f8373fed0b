/*
 * Builds the first login screen, stacking a logo, a play-now button, a user-login button, a title
 * row over a dashed line, and a row of third-party login buttons into mContainerLayout. Either
 * constructor runs init once. init first calls initButtonViews, which creates the buttons and
 * fills map with the enabled third-party buttons in display order. It then lays everything out and
 * passes map to addThirdLogin for the last row. Sizes scale from the inherited mHeight through
 * Constant.ViewSize tables indexed by index, with separate portrait and landscape branches.
 */
package com.talnora.os.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constant;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.util.res.drawable.DashedLineView;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Login entry screen: a logo, a "play now" button, a user-login button, an "other login" title
 * over a dashed line, and a row of third-party login buttons whose set and order come from
 * EfunLoginUtil.getInstance().
 */
public class IndexView extends BaseFrameLayout {

    /**
     * Reused for the title row and its children, but each use assigns a new object, so a child
     * added earlier keeps its own params.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private BaseButtonView mFacebookBtn;
    private BaseButtonView mFreeBtn;
    private BaseInputView mInputLayoutView;
    private BaseButtonView mTwitter;
    private BaseButtonView googleBtn;
    private BaseButtonView mVKBtn;
    private BaseButtonView mLoginBtn;

    private BaseButtonView playnow;
    private BaseButtonView bahaBtn;
    private BaseButtonView otherBtn;
    /**
     * Third-party buttons keyed by display position 1, 2, 3 and so on. As a LinkedHashMap it
     * iterates in insertion order, which is the order addThirdLogin lays them out. Values are
     * BaseButtonView or TwitterLoginButton, hence the Object type.
     */
    private Map<Integer, Object> map;

    private UnLineTextView retriveIV;
    private UnLineTextView registerIV;

    /**
     * Phone-portrait threshold: more than this many third-party buttons splits the row in two,
     * with the first five on the first row.
     */
    private static final int LINE_ITEM_TOTAL_SUM = 5;

    /**
     * Set only when initButtonViews reaches the twitter slot, otherwise null.
     */
    private TwitterLoginButton twitterLoginButton;

    public IndexView(Context context) {
        super(context);
        init();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Base unit for the upper part of the screen. With mHeight 1000 and a table entry of 0.08,
        // height is 80: the portrait logo is 240 tall, and the landscape logo is 400 wide by 177
        // tall.
        int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
        efunlogo = new BaseButtonView(mContext);
        efunlogo.setContentName("efun_ui_logo");
        efunlogo.setImagetoNull("efun");
        efunlogo.invalidateView();
        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 3);
            params.setMargins(marginSize, marginSize, marginSize, marginSize);
        } else {
            params = new LinearLayout.LayoutParams(height * 5, (int) (height * 2.222222222));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(marginSize * 3, marginSize * 3, marginSize * 3, 0);
        }
        mContainerLayout.addView(efunlogo, params);
        // Must run before the addView calls below, because playnow, mLoginBtn and map are all
        // created there; ViewGroup.addView rejects a null child.
        initButtonViews();

        // add play now button
        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, marginSize, 0, 0);
        } else {
            // In landscape the buttons are eight units wide and centered instead of spanning the
            // full width.
            params = new LinearLayout.LayoutParams(height * 8, height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        mContainerLayout.addView(playnow, params);
        // add user login button
        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, marginSize, 0, marginSize);
        } else {
            params = new LinearLayout.LayoutParams(height * 8, height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, marginSize, 0, marginSize);
        }
        mContainerLayout.addView(mLoginBtn, params);

        // From here on, height means the title row's height, not the button unit used above.
        height = (int) (mHeight * Constant.ViewSize.OTHER_LOGIN_TITLE_HEIGHT[index]);
        int titleWidth = (int) (height * Constant.ViewSize.OTHER_LOGIN_TITLE_WIDTH[index]);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mContainerLayout.addView(relativeLayout, layoutParams);
        // A separate params object for the dashed line, pushed down by half the row so the line
        // starts at the row's vertical middle.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0, height / 2, 0, 0);

        DashedLineView dashedLineView = new DashedLineView(mContext);
        // Added before otherBtn, so RelativeLayout draws the title box over the line.
        relativeLayout.addView(dashedLineView, layoutParams);
        otherBtn = new BaseButtonView(mContext);
        otherBtn.setContentName("efun_other_login");
        otherBtn.setTextSize("efun");
        // The color is applied only when Controls asks for it; otherwise no text color is set
        // here.
        if (Controls.instance().getTextViewColor()) {
            otherBtn.setContentNameColor("threelogin");
        }
        otherBtn.setBackgroundResource(createDrawable("efun_ui_mobile_top_title"));
        otherBtn.invalidateView();
        // Russian on phones gets a title box 6.9 units wide instead of 5, e.g. 276 rather than 200
        // pixels when the row height is 40. toLowerCase makes the locale match ignore case.
        if (Controls.instance().getAssignLanguage().toLowerCase().equals("ru_ru") && isPhone) {
            layoutParams = new RelativeLayout.LayoutParams((int) (height * 6.9), height);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(height * 5, height);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(otherBtn, layoutParams);

        LinearLayout third_login_Layout = new LinearLayout(mContext);
        // map was filled by initButtonViews; a null or empty map leaves this row without children.
        addThirdLogin(third_login_Layout, map);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A raw five-pixel gap that is not scaled by screen size.
        params.topMargin = 5;
        mContainerLayout.addView(third_login_Layout, params);

    }

    /**
     * Places each non-null button from buttonMap into itemGroup in map order. Ordinary buttons get
     * square loginItemParams and the twitter button gets twitterItemParams. When the recommended
     * style is on, googleLoginItemParams gives the wide google button a wrap-content width. Phone
     * portrait with more than LINE_ITEM_TOTAL_SUM entries stacks two horizontal rows; every other
     * case produces a single horizontal row.
     */
    @SuppressLint("InflateParams")
    private void addThirdLogin(LinearLayout itemGroup, Map<Integer, Object> buttonMap) {

        // Leaves itemGroup empty and does not touch its orientation.
        if (buttonMap == null || buttonMap.isEmpty()) {
            return;
        }
        int loginItemHeight = (int) (mHeight * Constant.ViewSize.THIRD_LOGIN_BUTTON_HEIGHT[index]);
        // 最大外边距
        int maxMargin = loginItemHeight * 3;
        itemGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams googleLoginItemParams = null; // google登录按钮LayoutParams
        googleLoginItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginItemHeight);
        // One params object is shared by every ordinary button, so they all get the same square
        // size and margins.
        LinearLayout.LayoutParams loginItemParams = new LinearLayout.LayoutParams(loginItemHeight, loginItemHeight);
        LinearLayout.LayoutParams twitterItemParams = null;
        // The twitter button is sized just under the square unit, with a slightly different factor
        // for portrait and landscape.
        if (isPortrait) {
            twitterItemParams = new LinearLayout.LayoutParams((int) (loginItemHeight * 0.915555),
                    (int) (loginItemHeight * 0.915555));
        } else {
            twitterItemParams = new LinearLayout.LayoutParams((int) (loginItemHeight * 0.9015555),
                    (int) (loginItemHeight * 0.9015555));
        }
        // Phones get a wider left gap than tablets. With marginSize 30, a phone gets 15 on the
        // left, while a tablet gets 6 for ordinary buttons and 10 for twitter; the right gap is 3
        // in both cases.
        if (isPhone) {
            loginItemParams.setMargins(marginSize / 2, 0, marginSize / 10, 0);
            twitterItemParams.setMargins(marginSize / 2, 0, marginSize / 10, 0);
        } else {
            loginItemParams.setMargins(marginSize / 5, 0, marginSize / 10, 0);
            twitterItemParams.setMargins(marginSize / 3, 0, marginSize / 10, 0);
        }
        // On tablets with the recommended google style, the twitter params are replaced: the
        // button fills the row height and gets small vertical margins, and the margins set just
        // above are discarded.
        if (!isPhone && Controls.instance().getShowGoogleRecommend()) {
            twitterItemParams = new LinearLayout.LayoutParams((int) (loginItemHeight * 0.915555),
                    LinearLayout.LayoutParams.MATCH_PARENT);

            if (!isPortrait) {
                twitterItemParams.setMargins(marginSize / 3, marginSize / 5, marginSize / 10,
                        marginSize / 5);
            } else {
                twitterItemParams.setMargins(marginSize / 3, marginSize / 8, marginSize / 10,
                        marginSize / 8);
            }

        }
        if (isPhone && isPortrait) {
            if (buttonMap.size() > LINE_ITEM_TOTAL_SUM) {
                itemGroup.setOrientation(LinearLayout.VERTICAL);
                LinearLayout itemLineOne, itemLineTwo;
                LinearLayout.LayoutParams itemLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                itemLineOne = new LinearLayout(mContext);
                itemLineTwo = new LinearLayout(mContext);
                itemLineOne.setOrientation(LinearLayout.HORIZONTAL);
                itemLineTwo.setOrientation(LinearLayout.HORIZONTAL);
                // Counts only non-null entries, so a null value does not take one of the five
                // first-row places.
                int mItemSum = 0;
                for (Entry<Integer, Object> entity : buttonMap.entrySet()) {
                    if (entity.getValue() != null) {
                        if (mItemSum < LINE_ITEM_TOTAL_SUM) {
                            itemLineOne.addView((BaseButtonView) entity.getValue(), loginItemParams);
                        } else {
                            itemLineTwo.addView((BaseButtonView) entity.getValue(), loginItemParams);
                        }
                        mItemSum++;
                    }
                }
                itemGroup.addView(itemLineOne, itemLineParams);
                itemLineParams.setMargins(0, marginSize / 2, 0, marginSize / 10);
                itemGroup.addView(itemLineTwo, itemLineParams);
            } else {
                itemGroup.setOrientation(LinearLayout.HORIZONTAL);
                for (Entry<Integer, Object> entity : buttonMap.entrySet()) {
                    if (entity.getValue() != null) {
                        // With the recommended style, google is matched by identity against the
                        // googleBtn field and keeps its natural width. Twitter is matched by type
                        // because it is the Twitter SDK button.
                        if (Controls.instance().getShowGoogleRecommend()) {
                            if (entity.getValue() instanceof TwitterLoginButton) {
                                itemGroup.addView((TwitterLoginButton) entity.getValue(), twitterItemParams);
                            } else if (entity.getValue() == googleBtn) {
                                itemGroup.addView((BaseButtonView) entity.getValue(), googleLoginItemParams);
                            } else {
                                itemGroup.addView((BaseButtonView) entity.getValue(), loginItemParams);
                            }
                        } else {
                            if (entity.getValue() instanceof TwitterLoginButton) {
                                itemGroup.addView((TwitterLoginButton) entity.getValue(), twitterItemParams);
                            } else {
                                itemGroup.addView((BaseButtonView) entity.getValue(), loginItemParams);
                            }
                        }
                    }
                }
            }
        } else {
            // Tablets and landscape phones use the same placement rules as the single phone row,
            // always on one line whatever the count.
            for (Entry<Integer, Object> entity : buttonMap.entrySet()) {
                if (entity.getValue() != null) {
                    if (Controls.instance().getShowGoogleRecommend()) {

                        if (entity.getValue() instanceof TwitterLoginButton) {
                            itemGroup.addView((TwitterLoginButton) entity.getValue(), twitterItemParams);
                        } else if (entity.getValue() == googleBtn) {
                            itemGroup.addView((BaseButtonView) entity.getValue(), googleLoginItemParams);
                        } else {
                            itemGroup.addView((BaseButtonView) entity.getValue(), loginItemParams);
                        }
                    } else {
                        if (entity.getValue() instanceof TwitterLoginButton) {
                            itemGroup.addView((TwitterLoginButton) entity.getValue(), twitterItemParams);
                        } else {
                            itemGroup.addView((BaseButtonView) entity.getValue(), loginItemParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the two fixed buttons and the third-party buttons, and fills map so that keys 1 to n
     * give the display order. It scans slots 1 to 5 and creates at most one third-party button per
     * slot. The button created is the one whose EfunLoginUtil order field equals the slot and
     * whose login is enabled for this platform, version and package name.
     */
    @SuppressLint("InflateParams")
    private void initButtonViews() {

        // This local shadows the field, so sizes computed in this method start from 85% of the
        // screen height.
        int mHeight = (int) (this.mHeight * 0.85);
        int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
        int loginWidth = (int) (height * Constant.ViewSize.COMMON_BUTTON_LOGIN_WIDTH[index]);

        mLoginBtn = new BaseButtonView(mContext);
        mLoginBtn.setContentName("button_login_btn");
        mLoginBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        mLoginBtn.invalidateView();

        playnow = new BaseButtonView(mContext);
        playnow.setContentName("button_mac");
        playnow.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        playnow.invalidateView();

        height = height / 1;
        // A fresh map on each call, so keys restart at 1.
        map = new LinkedHashMap<Integer, Object>();
        int count = 0;
        version = EfunLocalUtil.getVersionName(mContext);
        appPlatform = EfunResConfiguration.getAppPlatform(mContext);
        // Defaults are written only when EfunLoginUtil has neither a result nor an isValuation
        // value. Facebook gets 1 and google 2. Twitter gets 3 only if the twitter_API_KEY string
        // resource is non-empty, and vk gets 5 only if efun_vk_app_id is non-empty; otherwise
        // those orders keep their previous values.
        if (TextUtils.isEmpty(EfunLoginUtil.getInstance().getResult())
                && TextUtils.isEmpty(EfunLoginUtil.getInstance().isValuation)) {
            EfunLoginUtil.getInstance().fbOrder = 1;
            EfunLoginUtil.getInstance().googleOrder = 2;
            String twitterId = EfunResourceUtil.findStringByName(mContext, "twitter_API_KEY");
            if(!TextUtils.isEmpty(twitterId)){
                EfunLoginUtil.getInstance().twitterOrder = 3;
            }
            String efun_vk_app_id = EfunResourceUtil.findStringByName(mContext, "efun_vk_app_id");
            if(!TextUtils.isEmpty(efun_vk_app_id)){
                EfunLoginUtil.getInstance().vkOrder = 5;
            }
        }
        packageName = mContext.getPackageName();
        // With the defaults and all four logins enabled, slots 1, 2, 3 and 5 produce facebook,
        // google, twitter and vk under keys 1, 2, 3 and 4. The key comes from count, not from the
        // slot, so the empty slot 4 leaves no gap.
        for (int order = 1; order < 6; order++) {

            if (EfunLoginUtil.getInstance()
                    .isFbLoginOpen(appPlatform, version, packageName)) {
                Log.i("efun", "==================fborder:" + EfunLoginUtil.getInstance().fbOrder + ",googleorder:" + EfunLoginUtil.getInstance().googleOrder);
                // A null fbOrder means facebook is never placed, even when its login is open.
                if (EfunLoginUtil.getInstance().fbOrder != null
                        && order == EfunLoginUtil.getInstance().fbOrder.intValue()) {
                    count++;
                    int facebookWidth = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
                    mFacebookBtn = new BaseButtonView(mContext);
                    mFacebookBtn.setImagetoNull("efun");
                    mFacebookBtn.setContentName("efun_ui_fb_btn");
                    mFacebookBtn.invalidateView();
                    map.put(Integer.valueOf(count), mFacebookBtn);
                    // Facebook is checked first, and this continue skips the google, twitter and
                    // vk checks for the slot it took.
                    continue;
                }
            }

            // Google, twitter and vk form an else-if chain, so if two of them share a slot number
            // only the first in the chain is created.
            if (EfunLoginUtil.getInstance().isGoogleLogin(appPlatform, version, packageName)
                    && EfunLoginUtil.getInstance().googleOrder != null
                    && order == EfunLoginUtil.getInstance().googleOrder.intValue()) {
                count++;

                int googleWidth = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);

                googleBtn = new BaseButtonView(mContext);
                // The recommended style gives google a text label with a selector background;
                // otherwise it is an icon button styled like facebook.
                if (Controls.instance().getShowGoogleRecommend()) {

                    googleBtn.setContentName("googlelogin");
                    googleBtn.setGoogleIsRigth(true);
                    googleBtn.setBackgroundResource(
                            createDrawable("efun_ui_google_selecter"));
                } else {
                    googleBtn.setImagetoNull("efun");
                    googleBtn.setContentName("efun_ui_google_btn");
                }
                googleBtn.invalidateView();
                map.put(Integer.valueOf(count), googleBtn);
            } else if (EfunLoginUtil.getInstance().isTwitterLogin(appPlatform, version, packageName)
                    && EfunLoginUtil.getInstance().twitterOrder != null
                    && order == EfunLoginUtil.getInstance().twitterOrder.intValue()) {
                count++;
                // No login callback is set here; a caller reaches this button through getTwitter.
                twitterLoginButton=new TwitterLoginButton(mContext);
                map.put(Integer.valueOf(count), twitterLoginButton);
            } else if (EfunLoginUtil.getInstance().isVKLogin(appPlatform, version, packageName)
                    && EfunLoginUtil.getInstance().vkOrder != null
                    && order == EfunLoginUtil.getInstance().vkOrder.intValue()) {
                count++;
                int vkWidth = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
                mVKBtn=new BaseButtonView(mContext);
                mVKBtn.setImagetoNull("efun");
                mVKBtn.setContentName("efun_ui_mobile_vk_login_icon");
                mVKBtn.invalidateView();
                map.put(Integer.valueOf(count), mVKBtn);
            }
        }
        EfunLogUtil.logD("显示的第三方登录按钮： " + count);
    }



    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }


    public BaseButtonView getPlayNow() {
        return playnow;
    }


    public BaseButtonView getLoginBtn() {
        return mLoginBtn;
    }

    /**
     * Null when facebook was not placed in any slot.
     */
    public BaseButtonView getFacebookBtn() {
        return mFacebookBtn;
    }

    public BaseButtonView getFreeBtn() {
        return mFreeBtn;
    }

    public View getRetriveIV() {
        return retriveIV;
    }

    public View getRegisterIV() {
        return registerIV;
    }
    /**
     * Null when google was not placed in any slot.
     */
    public BaseButtonView getGoogleBtn() {
        return googleBtn;
    }
    /**
     * Null when twitter was not placed in any slot.
     */
    public TwitterLoginButton getTwitter() {
        return twitterLoginButton;
    }
    /**
     * Null when vk was not placed in any slot.
     */
    public BaseButtonView getVK() { return mVKBtn; }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    protected boolean getLayoutContent() {
        return false;
    }

    @Override
    protected boolean getBackBtn() {
        return true;
    }

}
