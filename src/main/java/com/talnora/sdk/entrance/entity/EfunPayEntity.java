/*
 * Gathers a purchase's values by having each setter write straight into one Bundle under a fixed
 * key. getOrder therefore returns everything set so far. The pay callback is kept by the base
 * entity.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * The order's values are kept in the Bundle that goes to billing and back to the callback.
 */
public class EfunPayEntity extends EfunBaseEntity<EfunPayCallBack> {

	/**
	 * The Bundle is created once and is final, so every setter and getOrder share it. Calling a
	 * setter twice overwrites its key, and a key never set reads back as null.
	 */
	private final Bundle order = new Bundle();

	public Bundle getOrder() {
		return order;
	}

	public void setUserId(String userId) {
		order.putString("userId", userId);
	}

	public void setRoleId(String roleId) {
		order.putString("roleId", roleId);
	}

	public void setCreditId(String creditId) {
		order.putString("creditId", creditId);
	}

	public void setProductId(String productId) {
		order.putString("productId", productId);
	}

	public void setServerCode(String serverCode) {
		order.putString("serverCode", serverCode);
	}

	/** The game's order number. */
	public void setRemark(String remark) {
		// The value is stored under the key "remark", and the purchase test reads "order9" back
		// from that key.
		order.putString("remark", remark);
	}

	public void setRoleLevel(String roleLevel) {
		order.putString("roleLevel", roleLevel);
	}

	public void setRoleName(String roleName) {
		order.putString("roleName", roleName);
	}

	public void setPayType(String payType) {
		order.putString("payType", payType);
	}
}
