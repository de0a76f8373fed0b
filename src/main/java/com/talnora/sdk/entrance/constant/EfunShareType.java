/*
 * Names the three share targets a share type can hold: facebook, google and twitter. The Twitter
 * test sets EFUN_SHARE_TWITTER as its share type.
 */
package com.talnora.sdk.entrance.constant;

public class EfunShareType {
	public static final String EFUN_SHARE_FACEBOOK = "facebook";
	public static final String EFUN_SHARE_GOOGLE = "google";
	public static final String EFUN_SHARE_TWITTER = "twitter";
}
