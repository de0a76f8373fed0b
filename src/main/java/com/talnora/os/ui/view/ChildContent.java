package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A container with a given id, for the fragments put in it.
 */
public class ChildContent extends FrameLayout {

	/**
	 * Set the id before any transaction, since the fragment manager looks the container up by it.
	 */
	public ChildContent(Context context, int id) {
		super(context);
		setId(id);
	}

	public int getLayoutId() {
		return getId();
	}
}
