package com.talnora.core.beans;

/**
 * The game's notice config: whether the ads wall is on, the promotion pages (pay, sns, consult,
 * service) and the system notice page (game URL) with its switch.
 */
public class GameNoticeConfigBean {
	/**
	 * open is the ads wall switch that isOpen returns whatever filters it is given. systemNotice
	 * is the switch of the system notice page.
	 */
	private boolean open;
	private boolean systemNotice;
	/**
	 * Each URL is null until set, and nothing here checks them.
	 */
	private String payUrl;
	private String snsUrl;
	private String consultUrl;
	private String serviceUrl;
	private String gameUrl;

	/**
	 * Whether the wall is on. The caller's four filters ("" each, as EfunOpenWeb passes them) do
	 * not narrow it: the config holds one switch for the game.
	 */
	public boolean isOpen(String filter1, String filter2, String filter3, String filter4) {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isSystemNotice() {
		return systemNotice;
	}

	public void setSystemNotice(boolean systemNotice) {
		this.systemNotice = systemNotice;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getSnsUrl() {
		return snsUrl;
	}

	public void setSnsUrl(String snsUrl) {
		this.snsUrl = snsUrl;
	}

	public String getConsultUrl() {
		return consultUrl;
	}

	public void setConsultUrl(String consultUrl) {
		this.consultUrl = consultUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	@Override
	public String toString() {
		// Prints the URLs as they are, null included.
		return "GameNoticeConfigBean [open=" + open + ", systemNotice=" + systemNotice
				+ ", payUrl=" + payUrl + ", snsUrl=" + snsUrl + ", consultUrl=" + consultUrl
				+ ", serviceUrl=" + serviceUrl + ", gameUrl=" + gameUrl + "]";
	}
}
