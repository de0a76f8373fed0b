/*
 * Called with an empty bundle once the Facebook invite finishes.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

public interface EfunInviteCallBack extends EfunCallBack {
	void onCloseInvite(Bundle bundle);
}
