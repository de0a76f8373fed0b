package com.talnora.os.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.constant.Constant;
import com.talnora.os.control.Controls;
import com.talnora.os.util.res.drawable.BitmapUtil;

/**
 * Base of the login pages. With getLayoutContent() the page is a title bar (back button and
 * title) over the content column linearLayout; without it, the page is the centred column
 * mContainerLayout with the back button in its top left corner. Sizes scale from mHeight by the
 * Constant.ViewSize ratio at index.
 */
public abstract class BaseFrameLayout extends FrameLayout {

	protected Context mContext;
	/** Screen height in px. */
	protected int mHeight;
	/** 0 phone portrait, 1 phone landscape, 2 tablet portrait, 3 tablet landscape. */
	protected int index;
	protected boolean isPortrait;
	protected boolean isPhone;
	protected int marginSize;
	protected LinearLayout.LayoutParams params;
	protected LinearLayout linearLayout;
	protected LinearLayout mContainerLayout;
	protected BaseButtonView efunlogo;
	protected BaseButtonView backViewBtn;
	protected String appPlatform;
	protected String version;
	protected String packageName;

	public BaseFrameLayout(Context context) {
		super(context);
		initBase(context);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBase(context);
	}

	/**
	 * This runs inside the superclass constructor, before any subclass field is set.
	 * getLayoutContent(), getBackBtn() and getTitleName() are called from here, so they must not
	 * read subclass fields.
	 */
	private void initBase(Context context) {
		mContext = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// heightPixels follows the current orientation, so in landscape every size scales from the
		// shorter side.
		mHeight = metrics.heightPixels;
		// A square screen counts as portrait.
		isPortrait = metrics.heightPixels >= metrics.widthPixels;
		// A smallest side under 600 dp counts as a phone. For example, 1080x1920 at density 3
		// gives 360 dp, a phone; 1600x2560 at density 2 gives 800 dp, a tablet.
		isPhone = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density < 600;
		// Every Constant.ViewSize array needs four entries in this order; for example, a landscape
		// tablet gives 2 + 1 = 3.
		index = (isPhone ? 0 : 2) + (isPortrait ? 0 : 1);
		marginSize = (int) (mHeight * Constant.ViewSize.MARGIN_SIZE[index]);
		appPlatform = EfunResConfiguration.getAppPlatform(context);
		version = EfunLocalUtil.getVersionName(context);
		packageName = context.getPackageName();
		setBackgroundColor(0xFFF3EFE6);

		if (getLayoutContent()) {
			LinearLayout page = new LinearLayout(context);
			page.setOrientation(LinearLayout.VERTICAL);
			BaseTitleView titleView = getTitleView();
			page.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (mHeight * Constant.ViewSize.TITLE_BAR_HEIGHT[index])));
			linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// Height 0 with weight 1 gives the content column all the height below the title bar.
			page.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			backViewBtn = titleView.getBackButton();
		} else {
			mContainerLayout = new LinearLayout(context);
			mContainerLayout.setOrientation(LinearLayout.VERTICAL);
			mContainerLayout.setGravity(Gravity.CENTER);
			mContainerLayout.setPadding(marginSize, marginSize, marginSize, marginSize);
			addView(mContainerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			int backSize = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
			backViewBtn = new BaseButtonView(context);
			backViewBtn.setContentName("efun_ui_back_btn");
			backViewBtn.invalidateView();
			LayoutParams backParams = new LayoutParams(backSize, backSize, Gravity.TOP | Gravity.LEFT);
			backParams.setMargins(marginSize / 2, marginSize / 2, 0, 0);
			addView(backViewBtn, backParams);
		}
		// The back button is built on both branches, so getBackViewBtn() never returns null, even
		// when the button is hidden.
		backViewBtn.setVisibility(getBackBtn() ? VISIBLE : GONE);
		// The pages' own listeners replace this; a page that sets none goes back like the back key.
		backViewBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a context that is not an Activity, the default click does nothing.
				if (mContext instanceof Activity) {
					((Activity) mContext).onBackPressed();
				}
			}
		});
	}

	/** The title bar of a page with getLayoutContent(): the back button and getTitleName(). */
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			@Override
			public String titleName() {
				return getTitleName();
			}

			@Override
			public int[] getTitleSize() {
				// The title width is its height times the TITLE_NAME_WIDTH ratio.
				int height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				return new int[] { (int) (height * Constant.ViewSize.TITLE_NAME_WIDTH[index]), height };
			}

			@Override
			public int[] getBackSize() {
				int height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				return new int[] { height, height };
			}

			@Override
			public int[] getSetSize() {
				int height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				return new int[] { height, height };
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	public BaseButtonView getBackViewBtn() {
		return backViewBtn;
	}

	protected int createDrawable(String name) {
		return BitmapUtil.createDrawable(mContext, name);
	}

	/** The text of that name in the SDK's language. */
	protected String createString(String name) {
		return languageString(mContext, name);
	}

	/** The "<language>_<name>" string, language being the SDK's, lower case. */
	public static String languageString(Context context, String name) {
		// For example, language "en_US" with name "text_show_role" looks up
		// "en_us_text_show_role", so every text name needs one string per language.
		String language = Controls.instance().getAssignLanguage().toLowerCase();
		return EfunResourceUtil.findStringByName(context, language + "_" + name);
	}

	/** The title's text name, for the default title view. */
	public abstract String getTitleName();

	/** true: title bar over linearLayout; false: mContainerLayout alone. */
	protected abstract boolean getLayoutContent();

	/** Whether the back button shows. */
	protected abstract boolean getBackBtn();
}
