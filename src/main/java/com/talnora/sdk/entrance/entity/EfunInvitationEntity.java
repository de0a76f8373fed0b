/*
 * Holds who sends an invitation: user id, role id and name, and server code. The
 * EfunInviteCallBack sits in the base entity. Each value is written only through its setter.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInviteCallBack;

public class EfunInvitationEntity extends EfunBaseEntity<EfunInviteCallBack> {

	private String userId;
	private String roleId;
	private String roleName;
	private String serverCode;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
}
