/*
 * Names the one channel constant, the string "google".
 */
package com.talnora.sdk.entrance.constant;

public class EfunChannelType {
	public static final String CHANNEL_GOOGLE = "google";
}
