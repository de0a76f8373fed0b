package com.talnora.os.ui.fragment;

/**
 * Binds the device's guest account to an account and password (request 10).
 */
public class BindAccountFragment extends InputFragment {

	@Override
	protected String pageTitle() {
		return "button_bind_mac_btn";
	}

	@Override
	protected String[] pageInputs() {
		// Sent in this order: account, then password.
		return new String[] { "hint_account", "hint_password" };
	}

	@Override
	protected boolean[] pagePasswords() {
		return new boolean[] { false, true };
	}

	@Override
	protected String pageButton() {
		return "button_bind_account_btn";
	}

	@Override
	protected int pageRequestType() {
		// The request that goBind(10) asks for.
		return 10;
	}
}
