package com.talnora.os.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.constant.Constant;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;

/**
 * A page of inputs under a title and a confirm button: the inputs, none of them empty, are sent as
 * one request. Its back button goes back as the back key does.
 */
public abstract class InputFragment extends BaseFragment {

	BaseInputView inputView;
	BaseButtonView confirmBtn;

	/** The text name of the page's title. */
	protected abstract String pageTitle();

	/** The text names of the inputs' hints, one per input. */
	protected abstract String[] pageInputs();

	/** Which inputs are passwords. */
	protected abstract boolean[] pagePasswords();

	/** The text name of the confirm button. */
	protected abstract String pageButton();

	/** The request the inputs are sent with. */
	protected abstract int pageRequestType();

	@Override
	protected View getContentView() {
		return new BaseFrameLayout(mContext) {
			{
				// Base row height. In phone portrait on a 1920 px high screen it is 0.065 × 1920 =
				// 124 px.
				int height = (int) (mHeight * Constant.ViewSize.BASE_INDEX_HEIGHT[index]);
				final int count = pageInputs().length;
				inputView = new BaseInputView(mContext) {
					@Override
					public int[] setInputImeOptions() {
						// Each input but the last moves on to the next, and the last closes the
						// keyboard; 3 inputs give NEXT, NEXT, DONE.
						int[] options = new int[count];
						for (int i = 0; i < count; i++) {
							options[i] = i < count - 1 ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
						}
						return options;
					}

					@Override
					public String[] setInputHints() {
						return pageInputs();
					}

					@Override
					public boolean[] passwordTypes() {
						return pagePasswords();
					}

					@Override
					public int inputNums() {
						return count;
					}

					@Override
					public String inputBackground() {
						// The login page's input field art, stretched to any number of inputs.
						return "efun_ui_input_2_bg";
					}
				};
				// 1.15 row heights per input: 3 inputs at 124 px give 427 px.
				params = rowParams(height * 1.15 * count);
				params.setMargins(marginSize / 3, mHeight / 12, marginSize / 3, 0);
				linearLayout.addView(inputView, params);

				confirmBtn = new BaseButtonView(mContext);
				confirmBtn.setContentName(pageButton());
				confirmBtn.setBackgroundResource(createDrawable("efun_ui_mobile_btn_selecter"));
				confirmBtn.invalidateView();
				params = rowParams(height);
				params.setMargins(marginSize / 3, marginSize / 2, marginSize / 3, 0);
				linearLayout.addView(confirmBtn, params);
			}

			/** A row as wide as the page in portrait, 8 heights and centred in landscape. */
			private LinearLayout.LayoutParams rowParams(double rowHeight) {
				// The same base height as in the block above, which this method cannot see.
				int height = (int) (mHeight * Constant.ViewSize.BASE_INDEX_HEIGHT[index]);
				if (isPortrait) {
					return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) rowHeight);
				}
				// Landscape rows are 8 base heights wide; in phone landscape on a 1080 px high
				// screen that is 0.1 × 1080 = 108 px, so 864 px.
				LinearLayout.LayoutParams row = new LinearLayout.LayoutParams(height * 8, (int) rowHeight);
				row.gravity = Gravity.CENTER_HORIZONTAL;
				return row;
			}

			@Override
			public String getTitleName() {
				return pageTitle();
			}

			@Override
			protected boolean getLayoutContent() {
				return true;
			}

			@Override
			protected boolean getBackBtn() {
				return true;
			}
		};
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// confirmBtn exists by now, as getContentView runs before initListeners.
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Sized by pageInputs, so each input is read in hint order.
		String[] values = new String[pageInputs().length];
		for (int i = 0; i < values.length; i++) {
			values[i] = inputView.getInputText(i);
			// Stops at the first empty input, and nothing is sent.
			if (EfunStringUtil.isEmpty(values[i])) {
				toast("toast_input_empty");
				return;
			}
		}
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(pageRequestType());
		request.setContentValues(values);
		mManager.sdkRequest(mContext, request);
	}
}
