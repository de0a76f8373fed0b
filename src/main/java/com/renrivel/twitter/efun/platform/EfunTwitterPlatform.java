/*
 * Lazily created singleton that launches the share activity and keeps the callback that activity
 * notifies when destroyed. Sharing stores the callback, writes the message and file name as extras
 * under the keys the activity reads, and starts it from the given context; the shorter overload
 * passes a null callback.
 */
package com.renrivel.twitter.efun.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrivel.twitter.efun.Share.TwitterShare;
import com.renrivel.twitter.efun.TwitterCallBack.TwitterCallBack;

public class EfunTwitterPlatform {
    public static EfunTwitterPlatform efunTwitterPlatform;
    public TwitterCallBack twitterCallBack;

    public TwitterCallBack getTwitterCallBack() {
        return twitterCallBack;
    }

    public void setTwitterCallBack(TwitterCallBack twitterCallBack) {
        this.twitterCallBack = twitterCallBack;
    }

    private EfunTwitterPlatform() {

    }

    public static EfunTwitterPlatform getInstance() {
        if (efunTwitterPlatform != null) {
            return efunTwitterPlatform;
        }

        efunTwitterPlatform = new EfunTwitterPlatform();
        return efunTwitterPlatform;

    }

    public void TwitterShare(Context context, String mssage, String fileName, TwitterCallBack twitterCallBack) {
        // Overwrites any earlier callback, so passing null clears it and onDestroy then skips the
        // notification.
        setTwitterCallBack(twitterCallBack);
        Intent intent = new Intent(context, TwitterShare.class);
        Bundle b = new Bundle();
        b.putString("mssage", mssage);
        b.putString("fileName", fileName);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public void TwitterLogin(Context context) {
    }

    public void TwitterShare(Context context,String mssage,String fileName) {
        TwitterShare(context, mssage, fileName, null);
    }
}
