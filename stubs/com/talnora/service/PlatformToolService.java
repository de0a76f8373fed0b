// Stands for the platform tool's service (the in-game tool bound to the playing role): it keeps the
// role, the server and the state ("started", "roleChanged", "paused", "stopped") it was last asked for.
package com.talnora.service;

public class PlatformToolService {

	private static String state;
	private static String roleId;
	private static String serverCode;

	public static void start(String role, String server) {
		set("started", role, server);
	}

	public static void changeRole(String role, String server) {
		set("roleChanged", role, server);
	}

	/** Only a running tool pauses. */
	public static void pause() {
		if ("started".equals(state) || "roleChanged".equals(state)) {
			state = "paused";
		}
	}

	/** A paused tool runs again. */
	public static void resume() {
		if ("paused".equals(state)) {
			state = "started";
		}
	}

	public static void stop() {
		set("stopped", null, null);
	}

	private static void set(String newState, String role, String server) {
		state = newState;
		roleId = role;
		serverCode = server;
	}

	public static String getState() {
		return state;
	}

	public static String getRoleId() {
		return roleId;
	}

	public static String getServerCode() {
		return serverCode;
	}
}
