package com.talnora.os.ui.view.base;

import android.content.Context;
import android.widget.RelativeLayout;

import com.talnora.os.util.res.drawable.BitmapUtil;

/**
 * A page's title bar: the back button on the left, the title in the middle and, with
 * hasSetButton(), a settings button on the right; each sized {width, height} by its method.
 */
public abstract class BaseTitleView extends RelativeLayout {

	private BaseButtonView backButton;

	/**
	 * The abstract methods run from this constructor, before any subclass field is set. Each size
	 * array is {width, height}.
	 */
	public BaseTitleView(Context context) {
		super(context);
		setBackgroundResource(BitmapUtil.createDrawable(context, "efun_ui_title_bg"));

		int[] size = getBackSize();
		backButton = new BaseButtonView(context);
		backButton.setContentName("efun_ui_back_btn");
		backButton.invalidateView();
		LayoutParams layoutParams = new LayoutParams(size[0], size[1]);
		layoutParams.addRule(ALIGN_PARENT_LEFT);
		layoutParams.addRule(CENTER_VERTICAL);
		// The inset is a third of the button's width; for example, a 60 px button gets 20 px.
		layoutParams.leftMargin = size[0] / 3;
		addView(backButton, layoutParams);

		size = getTitleSize();
		BaseButtonView title = new BaseButtonView(context);
		// The title name shows as a drawable when one has that name, else as the language text of
		// that name.
		title.setContentName(titleName());
		title.invalidateView();
		layoutParams = new LayoutParams(size[0], size[1]);
		layoutParams.addRule(CENTER_IN_PARENT);
		addView(title, layoutParams);

		if (hasSetButton()) {
			size = getSetSize();
			BaseButtonView setButton = new BaseButtonView(context);
			setButton.setContentName("efun_ui_set_btn");
			setButton.invalidateView();
			layoutParams = new LayoutParams(size[0], size[1]);
			layoutParams.addRule(ALIGN_PARENT_RIGHT);
			layoutParams.addRule(CENTER_VERTICAL);
			layoutParams.rightMargin = size[0] / 3;
			addView(setButton, layoutParams);
		}
	}

	/**
	 * BaseFrameLayout takes this as its backViewBtn, so the default click and getBackBtn() apply
	 * to it.
	 */
	BaseButtonView getBackButton() {
		return backButton;
	}

	/** The title's name: a drawable of that name, or else the text. */
	public abstract String titleName();

	public abstract int[] getTitleSize();

	public abstract int[] getBackSize();

	public abstract int[] getSetSize();

	public abstract boolean hasSetButton();
}
