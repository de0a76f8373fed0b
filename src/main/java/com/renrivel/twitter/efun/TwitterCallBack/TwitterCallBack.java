/*
 * Callback contract that the share activity calls from onDestroy through closeTwitterCallBack.
 */
package com.renrivel.twitter.efun.TwitterCallBack;

import com.talnora.core.callback.EfunCallBack;

public interface TwitterCallBack extends EfunCallBack{
    void closeTwitterCallBack();
}
