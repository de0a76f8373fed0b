/*
 * Reports a share's outcome; the SDK passes an empty bundle each time.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

public interface EfunShareCallback extends EfunCallBack {
	void onShareSuccess(Bundle bundle);

	void onShareFail(Bundle bundle);
}
