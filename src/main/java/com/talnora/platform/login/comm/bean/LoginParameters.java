/*
 * Holds one login result, which the login manager fills and hands to the game's listener; a closed
 * page sets only the code, leaving the user id, timestamp and sign null.
 */
package com.talnora.platform.login.comm.bean;

/**
 * The result of a login: code 1000 (new account), 1006 (known account) or 1101 (closed).
 */
public class LoginParameters {
	private String code;
	private Long userId;
	private Long timestamp;
	private String sign;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
