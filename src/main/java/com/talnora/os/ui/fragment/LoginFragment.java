package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.LoginView;

/**
 * Account login page: logs in (request 1) or registers (request 7) with the account and password,
 * the saved ones filled in; its link opens the account manager page.
 */
public class LoginFragment extends BaseFragment {

	private LoginView mLoginView;

	@Override
	protected View getContentView() {
		return new LoginView(mContext);
	}

	@Override
	protected void initViews() {
		mLoginView = (LoginView) mView;
	}

	@Override
	protected void initDatas() {
		// The saved values fill the inputs in the order onClick reads them: input 0 is the
		// account, input 1 is the password.
		String[] saved = savedLogin((PageContainer) mContext);
		if (saved != null) {
			mLoginView.getInputLayoutView().setInputText(0, saved[0]);
			mLoginView.getInputLayoutView().setInputText(1, saved[1]);
		}
	}

	@Override
	protected void initListeners() {
		mLoginView.getLoginButtonView().setOnClickListener(this);
		mLoginView.getResgiterButtonView().setOnClickListener(this);
		mLoginView.getUserManagerView().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mLoginView.getUserManagerView()) {
			// The account manager page handles the Google bind's result, which PageContainer gives
			// to the page tagged "BIND_GOOGLE".
			startFragment(new AccountManagerFragment(), "BIND_GOOGLE");
			return;
		}
		String account = mLoginView.getInputLayoutView().getInputText(0);
		String password = mLoginView.getInputLayoutView().getInputText(1);
		// If either field is empty, the page shows a toast and sends nothing.
		if (EfunStringUtil.isEmpty(account) || EfunStringUtil.isEmpty(password)) {
			toast("toast_input_empty");
			return;
		}
		SdkManager.Request request = new SdkManager.Request();
		// Only three views get this listener, and the account manager has already returned, so any
		// click other than login is the register button and sends 7.
		request.setRequestType(v == mLoginView.getLoginButtonView() ? 1 : 7);
		request.setContentValues(new String[] { account, password });
		mManager.sdkRequest(mContext, request);
	}

	/** The account and password PageContainer saved, decrypted; null when none is saved. */
	static String[] savedLogin(PageContainer page) {
		String account = EfunDatabase.getSimpleString(page, "Efun.db", "LOGIN_USERNAME");
		String password = EfunDatabase.getSimpleString(page, "Efun.db", "LOGIN_PASSWORD");
		// Only the account decides whether a login is saved; the password is not checked.
		if (EfunStringUtil.isEmpty(account)) {
			return null;
		}
		// page.isIC() picks the cipher, and both values always go through the same one.
		if (page.isIC()) {
			return new String[] { EfunCipher.decryptEfunDES(account), EfunCipher.decryptEfunDES(password) };
		}
		return new String[] { EfunCipher.decryptEfunData(account), EfunCipher.decryptEfunData(password) };
	}
}
