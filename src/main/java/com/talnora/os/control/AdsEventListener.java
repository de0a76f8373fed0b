package com.talnora.os.control;

import android.content.Context;

/**
 * The ad partners' login and register events; PageContainer makes the subclass named by the string
 * efunEventListenerName.
 */
public abstract class AdsEventListener {

	/** A login of the given type (the request type) was made. */
	public abstract void loginEvent(Context context, int loginType);

	/** A new account was made by a login of the given type. */
	public abstract void registerEvent(Context context, int loginType);
}
