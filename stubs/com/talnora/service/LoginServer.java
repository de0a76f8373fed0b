// Stands for the SDK's login server: accounts with passwords, one guest account per device id, and
// third-party ids ("fb", "google", "twitter", "vk") mapped to users; it logs in, registers, binds and
// changes passwords, and answers with a user id, a timestamp and a sign (MD5 hex of user id and
// timestamp), or refuses with a code and a message. It keeps all in memory for the process;
// reset() starts it clean.
package com.talnora.service;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {

	/** Guest logins a device may make before its guest account must be bound. */
	public static final int GUEST_LOGINS_BEFORE_BIND = 3;

	private static final Map<String, User> accounts = new HashMap<String, User>();
	private static final Map<String, User> guests = new HashMap<String, User>();
	private static final Map<String, User> thirdIds = new HashMap<String, User>();
	private static long lastUserId = 10000;

	private static class User {
		long userId;
		String password;
		int guestLogins;
		boolean bound;
	}

	/** A server answer: code "1000" (new account) or "1006" (known account) is a success. */
	public static class Result {
		public final String code;
		public final String message;
		public final long userId;
		public final long timestamp;
		public final String sign;

		Result(String code, String message, long userId) {
			this.code = code;
			this.message = message;
			this.userId = userId;
			this.timestamp = System.currentTimeMillis();
			this.sign = userId == 0 ? null : md5(userId + "" + timestamp);
		}

		public boolean isSuccess() {
			return "1000".equals(code) || "1006".equals(code);
		}
	}

	public static synchronized void reset() {
		accounts.clear();
		guests.clear();
		thirdIds.clear();
		lastUserId = 10000;
	}

	public static synchronized Result login(String account, String password) {
		User user = accounts.get(account);
		if (user == null) {
			return unknownAccount(account);
		}
		if (!user.password.equals(password)) {
			return new Result("1001", "Wrong password", 0);
		}
		return new Result("1006", "", user.userId);
	}

	public static synchronized Result register(String account, String password) {
		if (accounts.containsKey(account)) {
			return taken(account);
		}
		User user = newUser();
		user.password = password;
		accounts.put(account, user);
		return new Result("1000", "", user.userId);
	}

	public static synchronized Result guestLogin(String deviceId) {
		User user = guests.get(deviceId);
		String code = "1006";
		if (user == null) {
			user = newUser();
			guests.put(deviceId, user);
			code = "1000";
		}
		user.guestLogins++;
		return new Result(code, "", user.userId);
	}

	/** A login with a third-party id; an id seen for the first time makes a new user. */
	public static synchronized Result thirdLogin(String kind, String id) {
		User user = thirdIds.get(kind + ":" + id);
		if (user != null) {
			return new Result("1006", "", user.userId);
		}
		user = newUser();
		thirdIds.put(kind + ":" + id, user);
		return new Result("1000", "", user.userId);
	}

	public static synchronized Result changePassword(String account, String oldPassword, String newPassword) {
		User user = accounts.get(account);
		if (user == null) {
			return unknownAccount(account);
		}
		if (!user.password.equals(oldPassword)) {
			return new Result("1001", "Wrong password", 0);
		}
		user.password = newPassword;
		return new Result("1006", "", user.userId);
	}

	/** The server sends the account's password to its owner; here the answer carries it. */
	public static synchronized Result retrievePassword(String account) {
		User user = accounts.get(account);
		if (user == null) {
			return unknownAccount(account);
		}
		return new Result("1006", "The password of " + account + " is " + user.password, user.userId);
	}

	/** Gives the device's guest account an account name and password. */
	public static synchronized Result bindGuest(String deviceId, String account, String password) {
		User user = guests.get(deviceId);
		if (user == null) {
			return noGuest();
		}
		if (accounts.containsKey(account)) {
			return taken(account);
		}
		user.password = password;
		user.bound = true;
		accounts.put(account, user);
		return new Result("1006", "", user.userId);
	}

	/** Ties a third-party id to the device's guest account. */
	public static synchronized Result bindThird(String deviceId, String kind, String id) {
		User user = guests.get(deviceId);
		if (user == null) {
			return noGuest();
		}
		if (thirdIds.containsKey(kind + ":" + id)) {
			return new Result("1003", "This " + kind + " account is bound to another user", 0);
		}
		user.bound = true;
		thirdIds.put(kind + ":" + id, user);
		return new Result("1006", "", user.userId);
	}

	/** Whether the device's guest account must be bound before it plays on. */
	public static synchronized boolean mustBind(String deviceId) {
		User user = guests.get(deviceId);
		return user != null && !user.bound && user.guestLogins >= GUEST_LOGINS_BEFORE_BIND;
	}

	private static User newUser() {
		User user = new User();
		user.userId = ++lastUserId;
		return user;
	}

	private static Result unknownAccount(String account) {
		return new Result("1002", "The account " + account + " does not exist", 0);
	}

	private static Result taken(String account) {
		return new Result("1003", "The account " + account + " is taken", 0);
	}

	private static Result noGuest() {
		return new Result("1002", "This device has no guest account", 0);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
