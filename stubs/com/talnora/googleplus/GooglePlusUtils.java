package com.talnora.googleplus;

/**
 * Stand-in for the Google sign-in helper (com.talnora.googleplus.GooglePlusUtils): the result codes
 * GooglePlusLoginActivity finishes with, and the Google account of the device, chosen by a run or
 * test with GooglePlusUtils.setSignedInUser(String accountId); null (the start) means none, so the
 * sign-in fails.
 */
public class GooglePlusUtils {

	public static final int MESSAGE_GOOGLEPLUSE_SUCCESSED = 2001;
	public static final int ERROR_GOOGLEPLUSE_SIGNIN_FAILED = 2002;
	public static final int ERROR_GOOGLESERVICE_UNAVAILABLE = 2003;
	public static final int ERROR_GOOGLEPLUSE_UNAUTHORIZED = 2004;

	private static String signedInAccountId;

	public static void setSignedInUser(String accountId) {
		signedInAccountId = accountId;
	}

	public static String getSignedInUser() {
		return signedInAccountId;
	}
}
