/*
 * The base of every login page shown inside PageContainer. onCreateView takes the host activity,
 * its SdkManager and the app's platform, version and package name, then builds the view and runs
 * the subclass's init steps in a fixed order. Subclasses use the helpers to open pages, close the
 * activity, show a loading dialog and show toasts.
 */
package com.talnora.os.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.base.BaseFrameLayout;

/**
 * A login page in PageContainer: its view comes from getContentView(), then initViews(),
 * initDatas() and initListeners() run; its requests go to PageContainer's SdkManager.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context mContext;
	protected View mView;
	protected SdkManager mManager;
	protected String appPlatform;
	protected String version;
	protected String packageName;

	private ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must come first, because every later step reads mContext. The host must be a
		// PageContainer, or the casts throw ClassCastException.
		mContext = getActivity();
		// Requests from every page share the host's SdkManager, so all results reach the same
		// Response.
		mManager = ((PageContainer) mContext).getSdkManager();
		appPlatform = EfunResConfiguration.getAppPlatform(mContext);
		version = EfunLocalUtil.getVersionName(mContext);
		packageName = mContext.getPackageName();
		// The shared fields are filled before the view is built, so subclass views can use them.
		// The init steps run after, once mView is set.
		mView = getContentView();
		initViews();
		initDatas();
		initListeners();
		return mView;
	}

	protected abstract View getContentView();

	protected abstract void initViews();

	protected abstract void initDatas();

	protected abstract void initListeners();

	/** Opens the page over this one, on the back stack under tag. */
	protected void startFragment(Fragment fragment, String tag) {
		((PageContainer) mContext).addFragment(fragment, tag);
	}

	protected void finishActivity() {
		((PageContainer) mContext).finishActivity();
	}

	protected void showDialog() {
		// Each call makes a new dialog and drops the reference to any earlier one, so dismiss()
		// only closes the latest.
		dialog = new ProgressDialog(mContext);
		dialog.setMessage("Loading...");
		// Touches outside the dialog do not close it; only dismiss() does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	protected void dismiss() {
		// Before the first showDialog() there is no dialog, so this does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** Shows the "<language>_<name>" string. */
	protected void toast(String name) {
		Toast.makeText(mContext, BaseFrameLayout.languageString(mContext, name), Toast.LENGTH_SHORT).show();
	}
}
