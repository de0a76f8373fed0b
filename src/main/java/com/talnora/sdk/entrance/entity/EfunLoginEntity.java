/*
 * Binds a login request to an OnEfunLoginListener and adds no fields.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginEntity extends EfunBaseEntity<OnEfunLoginListener> {
}
