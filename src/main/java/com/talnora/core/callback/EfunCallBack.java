package com.talnora.core.callback;

/**
 * Common type of the SDK's callbacks.
 */
public interface EfunCallBack {
}
