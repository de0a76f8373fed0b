package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterLoginButton: a Twitter-blue button with the word "Twitter".
 * A click signs in the account chosen with Twitter.setSignedInUser and reports it to the callback
 * (failure when no account is chosen), then calls the click listener set on the button, as the
 * real button does, so a listener of the app does not stop the sign-in.
 * The sign-in ends within the click, so no activity result is waited for.
 */
public class TwitterLoginButton extends Button {

	private Callback<TwitterSession> callback;
	private View.OnClickListener onClickListener;

	public TwitterLoginButton(Context context) {
		super(context);
		setText("Twitter");
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setPadding(0, 0, 0, 0);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFF1B6FA8));
		background.addState(new int[0], new ColorDrawable(0xFF55ACEE));
		setBackground(background);
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logIn();
				if (onClickListener != null) {
					onClickListener.onClick(view);
				}
			}
		});
	}

	private void logIn() {
		if (callback == null) {
			throw new IllegalStateException("Callback must not be null, did you call setCallback?");
		}
		Long userId = Twitter.getSignedInUser();
		if (userId == null) {
			callback.failure(new TwitterException("Authorize failed."));
		} else {
			callback.success(new Result<TwitterSession>(new TwitterSession(userId)));
		}
	}

	public void setCallback(Callback<TwitterSession> callback) {
		this.callback = callback;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * The body is empty here, while the real button passes the result to its auth client, which
	 * finishes the sign-in and calls the callback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
