package com.talnora.web.ads.inter;

import android.app.Activity;

/**
 * The ads wall (notice wall) the SDK opens after a login.
 */
public abstract class EfunAdsWeb {

	/**
	 * Opens the wall; callBack.webViewClosed is called on every way out.
	 * @param context
	 * @param callBack
	 * @param text the "not today" check box text ("" shows the word image)
	 */
	public abstract void efunStartNoticeWall(Activity context, CloseCallBack callBack, String text);

	/**
	 * It has a single method, so a lambda can serve. It carries no result, only that the wall
	 * closed.
	 */
	public interface CloseCallBack {
		void webViewClosed();
	}
}
