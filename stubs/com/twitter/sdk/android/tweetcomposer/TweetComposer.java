package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for Twitter Kit's TweetComposer: show() sends the tweet text (and image) to the Twitter
 * app when it is installed, else opens the tweet web intent with the text.
 */
public class TweetComposer {

	private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
	private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=";

	public static class Builder {
		private final Context context;
		private String text;
		private Uri imageUri;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder image(Uri imageUri) {
			this.imageUri = imageUri;
			return this;
		}

		public void show() {
			Intent intent;
			try {
				context.getPackageManager().getPackageInfo(TWITTER_PACKAGE_NAME, 0);
				intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(TWITTER_PACKAGE_NAME);
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.setType("text/plain");
				if (imageUri != null) {
					intent.putExtra(Intent.EXTRA_STREAM, imageUri);
					intent.setType("image/jpeg");
				}
			} catch (PackageManager.NameNotFoundException e) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_INTENT + Uri.encode(text)));
			}
			context.startActivity(intent);
		}
	}
}
