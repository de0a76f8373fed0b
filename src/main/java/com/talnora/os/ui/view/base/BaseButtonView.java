package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.os.util.res.drawable.BitmapUtil;

/**
 * A clickable button showing its content name: the drawable of that name when there is one,
 * else the text of that name in the SDK's language. invalidateView() builds what it shows.
 */
public class BaseButtonView extends LinearLayout {

	private String contentName;
	private int textColor = Color.WHITE;
	private float textSize;
	private boolean googleIsRight;

	public BaseButtonView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// The default is 16sp converted to px, because invalidateView sets the size in
		// COMPLEX_UNIT_PX.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
	}

	/** The name of the drawable or text shown. */
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	/** No background image, so the content image stands alone; the name is its description. */
	public void setImagetoNull(String description) {
		setBackgroundDrawable(null);
		setContentDescription(description);
	}

	/** The text size: the dimension resource of that name. */
	public void setTextSize(String dimenName) {
		// The name must be a dimen resource of the app's package; an unknown name gives id 0, and
		// getDimension throws on that.
		textSize = getResources().getDimension(getResources().getIdentifier(dimenName, "dimen", getContext().getPackageName()));
	}

	/** The text colour: the colour resource of that name. */
	public void setContentNameColor(String colorName) {
		// The same rule applies: the name must be a color resource of the app's package.
		textColor = getResources().getColor(getResources().getIdentifier(colorName, "color", getContext().getPackageName()));
	}

	/** With true, a text button shows the Google mark right of its text. */
	public void setGoogleIsRigth(boolean googleIsRight) {
		this.googleIsRight = googleIsRight;
	}

	/** Shows the content as set so far. */
	public void invalidateView() {
		// The view is rebuilt from scratch on each call, so a setter called afterwards shows only
		// after another invalidateView().
		removeAllViews();
		int drawable = BitmapUtil.createDrawable(getContext(), contentName);
		// A drawable of the name wins over text; the colour, size and Google mark are then
		// ignored.
		if (drawable != 0) {
			addView(imageOf(drawable), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return;
		}
		TextView text = new TextView(getContext());
		text.setText(BaseFrameLayout.languageString(getContext(), contentName));
		text.setTextColor(textColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		text.setGravity(Gravity.CENTER);
		// The children copy the button's pressed and enabled states, so state-list drawables and
		// colours follow the button.
		text.setDuplicateParentStateEnabled(true);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (googleIsRight) {
			ImageView mark = imageOf(BitmapUtil.createDrawable(getContext(), "efun_ui_google_btn"));
			mark.setAdjustViewBounds(true);
			LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// The gap before the mark is half the text size; for example, a 48 px text leaves 24
			// px.
			markParams.leftMargin = (int) (textSize / 2);
			addView(mark, markParams);
		}
	}

	private ImageView imageOf(int drawable) {
		ImageView image = new ImageView(getContext());
		image.setImageResource(drawable);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setDuplicateParentStateEnabled(true);
		return image;
	}
}
