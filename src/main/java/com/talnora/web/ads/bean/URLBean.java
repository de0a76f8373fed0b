package com.talnora.web.ads.bean;

/**
 * The parameters every ads wall URL carries: game code, user id, timestamp and sign of the login.
 */
public class URLBean {
	private String gameCode;
	private String userid;
	/**
	 * Kept as a String because it goes into the URL as text.
	 */
	private String timestamp;
	/**
	 * Belongs with the user id and timestamp of the same login.
	 */
	private String sign;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
