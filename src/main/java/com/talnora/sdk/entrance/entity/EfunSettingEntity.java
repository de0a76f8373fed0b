package com.talnora.sdk.entrance.entity;

import com.talnora.os.uicallback.EfunUICallBack;

/** The settings' logout entry calls its callback. */
public class EfunSettingEntity extends EfunBaseEntity<EfunUICallBack.EfunUiLogoutCallBack> {
}
