/*
 * Builds the account-login form: a two-field input box for account and password, a user-management
 * link aligned right, then login and register buttons. init runs once from either constructor and
 * stacks them into the inherited linearLayout. Sizes come from one unit, mHeight times
 * BASE_INDEX_HEIGHT[index]. Portrait layouts span the full width, while landscape layouts use
 * eight units centered. Getters return the created views so a caller can read the input and attach
 * handlers.
 */
package com.talnora.os.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;

@SuppressLint("InflateParams")
public class LoginView extends BaseFrameLayout {

    private BaseInputView baseInputView = null;
    private BaseButtonView baseButton;
    private RelativeLayout.LayoutParams layoutParams = null;
    private BaseButtonView loginButtonView;
    private BaseButtonView resgiterButtonView;
    private UnLineTextView userManagerView;

    public LoginView(Context context) {
        super(context);
        init();
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // With a unit of 60, width is 120, the landscape column is 480 wide, and the input box is
        // 138 tall.
        int height = (int) (mHeight * Constant.ViewSize.BASE_INDEX_HEIGHT[index]);
        int width = height * 2;

        // Keeps the instance that is added to the layout. getInputView builds a new object on
        // every call, so the typed text is read through getInputLayoutView.
        baseInputView = getInputView();

        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 2.3));
        } else {
            params = new LinearLayout.LayoutParams(width * 4, (int) (height * 2.3));
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        // The top gap scales with screen height through mHeight/12, not with marginSize.
        params.setMargins(marginSize / 3, mHeight / 12, marginSize / 3, 0);

        linearLayout.addView(baseInputView, params);

        RelativeLayout userManagerLayout = new RelativeLayout(mContext);
        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 2);
        } else {
            params = new LinearLayout.LayoutParams(width * 4, height / 2);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        params.setMargins(marginSize / 3, marginSize / 3, marginSize / 3, 0);
        // Set after the branch, so in landscape CENTER replaces the CENTER_HORIZONTAL set just
        // above.
        params.gravity = Gravity.CENTER;
        linearLayout.addView(userManagerLayout, params);

        userManagerView = new UnLineTextView(mContext, 2,
                new String[]{ "1", createString("button_users_manages") });
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the link to the right edge of its row.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        userManagerLayout.addView(userManagerView, layoutParams);
        int buttonHalfHeight = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])
                / 2;
        loginButtonView = new BaseButtonView(mContext);
        loginButtonView.setContentName("button_login_btn");
        loginButtonView.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        loginButtonView.invalidateView();

        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        } else {
            params = new LinearLayout.LayoutParams(width * 4, height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        params.setMargins(marginSize / 3, marginSize / 2, marginSize / 3, 0);

        linearLayout.addView(loginButtonView, params);

        resgiterButtonView = new BaseButtonView(mContext);
        resgiterButtonView.setContentName("button_register_btn");
        resgiterButtonView.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
        resgiterButtonView.invalidateView();

        // The gap above the register button is half a unit in portrait and a quarter unit in
        // landscape.
        if (isPortrait) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(marginSize / 3, height / 2, marginSize / 3, 0);
        } else {
            params = new LinearLayout.LayoutParams(width * 4, height);
            params.setMargins(marginSize / 3, height / 4, marginSize / 3, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }

        linearLayout.addView(resgiterButtonView, params);

    }

    /**
     * Returns an anonymous BaseInputView whose callbacks return parallel per-field arrays: index 0
     * is the account field and index 1 the password. Each array's length must match inputNums. The
     * account field offers the Next IME action; the password is masked and offers Done. Hints are
     * resource names, not literal text.
     */
    public BaseInputView getInputView() {

        return new BaseInputView(mContext) {
            @Override
            public int[] setInputImeOptions() {
                return new int[] { EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE };
            }

            @Override
            public String[] setInputHints() {
                return new String[] { "hint_account", "hint_password", };
            }

            @Override
            public boolean[] passwordTypes() {
                return new boolean[] { false, true };
            }

            @Override
            public int inputNums() {
                return 2;
            }

            @Override
            public String inputBackground() {
                return "efun_ui_input_2_bg";
            }

        };

    }

    public BaseButtonView getLoginButtonView() {
        return loginButtonView;
    }

    public BaseInputView getInputLayoutView() {
        return baseInputView;
    }

    public BaseButtonView getResgiterButtonView() {
        return resgiterButtonView;
    }

    public UnLineTextView getUserManagerView() {
        return userManagerView;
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
        return "button_login_btn";
    }

    /**
     * Returns the inherited backViewBtn, not a button built in this class.
     */
    public BaseButtonView getfinishLoginBtn() {
        return backViewBtn;
    }

}
