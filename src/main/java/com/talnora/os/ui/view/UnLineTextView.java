package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * An underlined link text. Of its count texts, the first is the link's tag and the last is shown.
 */
public class UnLineTextView extends TextView {

	/**
	 * texts needs at least count entries and count must be at least 1; with count 1, the tag and
	 * the text are the same string.
	 */
	public UnLineTextView(Context context, int count, String[] texts) {
		super(context);
		setTag(texts[0]);
		setText(texts[count - 1]);
		setTextColor(0xFF1565C0);
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		setClickable(true);
	}
}
