/*
 * Holds the role, server and status of a platform tool call. Role id, server code and status can
 * be read back. User id, credit id, role name and level are only written.
 */
package com.talnora.sdk.entrance.entity;

public class EfunPlatformEntity {

	private String userId;
	private String roleId;
	private String creditId;
	private String roleName;
	private String roleLevel;
	private String serverCode;
	/**
	 * Starts at 0, like any int field, until setPlatformStatu is called.
	 */
	private int platformStatu;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public int getPlatformStatu() {
		return platformStatu;
	}

	public void setPlatformStatu(int platformStatu) {
		this.platformStatu = platformStatu;
	}
}
