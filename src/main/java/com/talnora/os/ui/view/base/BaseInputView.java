package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.util.res.drawable.BitmapUtil;

/**
 * A column of inputNums() text inputs on the inputBackground() drawable; input i takes the i-th
 * entry of each array: its hint's text name, its IME action and whether it is a password.
 */
public abstract class BaseInputView extends LinearLayout {

	private EditText[] inputs;

	/**
	 * The abstract getters run from this constructor, before the subclass is set up. Each array
	 * must have at least inputNums() entries.
	 */
	public BaseInputView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(BitmapUtil.createDrawable(context, inputBackground()));
		int[] imeOptions = setInputImeOptions();
		String[] hints = setInputHints();
		boolean[] passwords = passwordTypes();
		inputs = new EditText[inputNums()];
		for (int i = 0; i < inputs.length; i++) {
			EditText input = new EditText(context);
			input.setHint(BaseFrameLayout.languageString(context, hints[i]));
			input.setImeOptions(imeOptions[i]);
			input.setInputType(passwords[i] ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT);
			input.setTextColor(Color.BLACK);
			input.setHintTextColor(Color.GRAY);
			// Clearing each input's own background leaves only the shared inputBackground()
			// drawable behind them.
			input.setBackgroundDrawable(null);
			// Height 0 with weight 1 makes the inputs share the view's height equally.
			addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			inputs[i] = input;
		}
	}

	/**
	 * i must be below inputNums().
	 */
	public String getInputText(int i) {
		return inputs[i].getText().toString();
	}

	public void setInputText(int i, String text) {
		inputs[i].setText(text);
	}

	public abstract int[] setInputImeOptions();

	public abstract String[] setInputHints();

	public abstract boolean[] passwordTypes();

	public abstract int inputNums();

	/** The name of the background drawable. */
	public abstract String inputBackground();
}
