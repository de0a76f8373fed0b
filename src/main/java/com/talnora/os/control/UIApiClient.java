package com.talnora.os.control;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.service.LoginServer;

import java.util.UUID;

/**
 * The login pages' questions to the login server.
 */
public class UIApiClient {

	public interface OnHasBindListener {
		/** The guest account may play on. */
		void onContinue();

		/** The guest account must be bound first, by the given request type. */
		void goBind(int bindType);
	}

	/**
	 * Asks the login server whether the device's guest account may play on or must be bound first.
	 * adsPartner is the install's ad partner, which the server's answer does not depend on.
	 */
	public static void bindResult(Context context, String adsPartner, OnHasBindListener listener) {
		if (LoginServer.mustBind(getDeviceId(context))) {
			// 10 is BindAccountFragment's request type.
			listener.goBind(10);
		} else {
			listener.onContinue();
		}
	}

	/** The device's id, made once and kept in "Efun.db"; the guest account goes by it. */
	public static String getDeviceId(Context context) {
		String deviceId = EfunDatabase.getSimpleString(context, "Efun.db", "EFUN_DEVICE_ID");
		// Empty counts as unset, as getSimpleString returns "" when no id was saved.
		if (EfunStringUtil.isEmpty(deviceId)) {
			// A random UUID, so clearing the app's data gives the device a new id and so a new
			// guest account.
			deviceId = UUID.randomUUID().toString();
			EfunDatabase.saveSimpleInfo(context, "Efun.db", "EFUN_DEVICE_ID", deviceId);
		}
		return deviceId;
	}
}
