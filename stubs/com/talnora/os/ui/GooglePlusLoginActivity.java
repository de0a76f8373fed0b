package com.talnora.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.googleplus.GooglePlusUtils;

/**
 * Stand-in for the Google sign-in activity: it signs in the account chosen with
 * GooglePlusUtils.setSignedInUser and finishes at once with MESSAGE_GOOGLEPLUSE_SUCCESSED (10006
 * when started with the boolean extra "bind") and the account in the extra "id", or with
 * ERROR_GOOGLEPLUSE_SIGNIN_FAILED when no account is chosen.
 */
public class GooglePlusLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String accountId = GooglePlusUtils.getSignedInUser();
		if (accountId == null) {
			setResult(GooglePlusUtils.ERROR_GOOGLEPLUSE_SIGNIN_FAILED);
		} else {
			Intent data = new Intent();
			data.putExtra("id", accountId);
			setResult(getIntent().getBooleanExtra("bind", false) ? 10006
					: GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED, data);
		}
		finish();
	}
}
