/*
 * Builds the role page shown after a login. With no title bar, the base class's centred column
 * gets a dark centred text and, below it, a clickable logout image, while the back button stays
 * hidden. Callers reach both views through the getters to set text or listeners.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseFrameLayout;

/**
 * Role page: a text telling the player is logged in and a logout image.
 */
public class ShowRoleView extends BaseFrameLayout {

	private TextView roleTextView;
	private ImageView logoutImageView;

	public ShowRoleView(Context context) {
		super(context);
		// Runs after the base constructor, which has already set mHeight, index, marginSize and
		// mContainerLayout.
		init();
	}

	private void init() {
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		roleTextView = new TextView(mContext);
		roleTextView.setText(createString("text_show_role"));
		roleTextView.setTextColor(0xFF212121);
		roleTextView.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mContainerLayout.addView(roleTextView, params);

		logoutImageView = new ImageView(mContext);
		logoutImageView.setImageResource(createDrawable("efun_ui_logout_btn"));
		logoutImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoutImageView.setClickable(true);
		// The image is three input-row heights wide and one high, a 3:1 box; FIT_CENTER scales the
		// drawable inside it.
		params = new LinearLayout.LayoutParams(height * 3, height);
		params.setMargins(0, marginSize, 0, 0);
		mContainerLayout.addView(logoutImageView, params);
	}

	public TextView getRoleTextView() {
		return roleTextView;
	}

	public ImageView getLogoutImageView() {
		return logoutImageView;
	}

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
		return false;
	}
}
