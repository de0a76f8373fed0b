/*
 * Carries the ads wall's close callback, kept by the base entity, plus a flag for whether the wall
 * is called after login.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunAdsWallEntity extends EfunBaseEntity<EfunAdsWeb.CloseCallBack> {

	private boolean callAfterLogin;

	public void setCallAfterLogin(boolean callAfterLogin) {
		this.callAfterLogin = callAfterLogin;
	}
}
