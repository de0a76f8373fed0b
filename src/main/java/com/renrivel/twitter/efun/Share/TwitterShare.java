/*
 * Full-screen activity that opens the Twitter tweet composer with a message, and an optional
 * image, read from its intent extras, then finishes once the user comes back to it. When
 * destroyed, it notifies the callback held by the EfunTwitterPlatform singleton, if one is set.
 */
package com.renrivel.twitter.efun.Share;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.renrivel.twitter.efun.platform.EfunTwitterPlatform;
import com.renrivel.twitter.efun.util.EfunjudgeAPK;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

public class TwitterShare extends Activity {

    /**
     * Set true after the first onResume, so any later resume marks a return from the composer.
     */
    boolean isTag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle b = getIntent().getExtras();
        String mssage = b.getString("mssage");
        String fileName = b.getString("fileName");

        // An image is attached only when this check passes and fileName is non-empty; otherwise
        // only text is shared.
        if (EfunjudgeAPK.getTwitterApps(this)) {
            if (TextUtils.isEmpty(fileName)) {
                final TweetComposer.Builder builder = new TweetComposer.Builder(this)
                        .text(mssage);
                builder.show();
            } else {
                // fileName is parsed as a URI string, not treated as a plain file path.
                Uri myImageUri = Uri.parse(fileName);
                final TweetComposer.Builder builder = new TweetComposer.Builder(this)
                        .text(mssage).image(myImageUri);
                builder.show();
            }

        } else {
            final TweetComposer.Builder builder = new TweetComposer.Builder(this)
                    .text(mssage);
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isTag = false;
        if (EfunTwitterPlatform.getInstance().getTwitterCallBack() != null) {
            EfunTwitterPlatform.getInstance().getTwitterCallBack().closeTwitterCallBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate; a later one means the composer was left, so the
        // activity closes itself.
        if (isTag) {
            TwitterShare.this.finish();
        }
        isTag = true;
    }
}
