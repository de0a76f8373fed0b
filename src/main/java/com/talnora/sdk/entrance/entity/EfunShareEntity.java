/*
 * Describes one share request. shareType picks the target, and the other fields carry the text,
 * link and pictures to post. The EfunShareCallback kept by the base entity receives the success or
 * failure Bundle. Every field is a plain getter and setter pair with no checks, so a null stays
 * null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunShareCallback;

public class EfunShareEntity extends EfunBaseEntity<EfunShareCallback> {

	/**
	 * Compared against the EfunShareType strings, although any string is accepted here.
	 */
	private String shareType;
	private String shareLinkName;
	private String shareCaption;
	private String shareDescrition;
	private String shareLinkUrl;
	private String sharePictureUrl;
	/**
	 * A separate field from sharePictureUrl, so a local path and a remote picture can both be set
	 * on one request.
	 */
	private String shareLocalPictureUrl;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getShareLinkName() {
		return shareLinkName;
	}

	public void setShareLinkName(String shareLinkName) {
		this.shareLinkName = shareLinkName;
	}

	public String getShareCaption() {
		return shareCaption;
	}

	public void setShareCaption(String shareCaption) {
		this.shareCaption = shareCaption;
	}

	public String getShareDescrition() {
		return shareDescrition;
	}

	public void setShareDescrition(String shareDescrition) {
		this.shareDescrition = shareDescrition;
	}

	/** A link for Facebook; the local image's path for Google. */
	public String getShareLinkUrl() {
		return shareLinkUrl;
	}

	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}

	public String getSharePictureUrl() {
		return sharePictureUrl;
	}

	public void setSharePictureUrl(String sharePictureUrl) {
		this.sharePictureUrl = sharePictureUrl;
	}

	public String getShareLocalPictureUrl() {
		return shareLocalPictureUrl;
	}

	public void setShareLocalPictureUrl(String shareLocalPictureUrl) {
		this.shareLocalPictureUrl = shareLocalPictureUrl;
	}
}
