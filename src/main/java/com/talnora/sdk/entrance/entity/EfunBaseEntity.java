package com.talnora.sdk.entrance.entity;

/**
 * An SDK call's parameters with the callback that gets its result.
 */
public class EfunBaseEntity<T> {

	/**
	 * Null until set, and the getter hands back whatever was set.
	 */
	private T efunCallBack;

	public T getEfunCallBack() {
		return efunCallBack;
	}

	public void setEfunCallBack(T efunCallBack) {
		this.efunCallBack = efunCallBack;
	}
}
