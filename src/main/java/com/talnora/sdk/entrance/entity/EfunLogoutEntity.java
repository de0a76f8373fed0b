/*
 * Binds a logout request to a logout UI callback and adds no fields.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.os.uicallback.EfunUICallBack;

public class EfunLogoutEntity extends EfunBaseEntity<EfunUICallBack.EfunUiLogoutCallBack> {
}
