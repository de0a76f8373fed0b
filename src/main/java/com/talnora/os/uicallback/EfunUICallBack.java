package com.talnora.os.uicallback;

import com.talnora.core.callback.EfunCallBack;

/**
 * The SDK's UI callbacks are nested here as sub-interfaces.
 */
public interface EfunUICallBack extends EfunCallBack {

	/** Called once the SDK has logged the user out. */
	interface EfunUiLogoutCallBack extends EfunUICallBack {
		void callback();
	}
}
