package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.ChildContent;

/**
 * Holds the login pages: its child fragments, the index page ("INDEX") first and each page opened
 * since on the back stack under its tag.
 */
public class StackFragment extends Fragment {

	private ChildContent childContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The child transactions find their container by this id, so no other view in the activity
		// may use the same id.
		childContent = new ChildContent(getActivity(), 789457);
		return childContent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a restore, the child fragment manager brings back its own pages, so the index page
		// is not added twice and the saved login is not sent again.
		if (savedInstanceState != null) {
			return;
		}
		// This transaction is not put on the back stack, so popping never removes the index page.
		getChildFragmentManager().beginTransaction().replace(childContent.getLayoutId(), new IndexFragment(), "INDEX").commit();
		// With platform login type 10004 the saved login is made again at once; on success the
		// login manager shows the role page.
		if (Controls.instance().getPlatformLoginType() == 10004) {
			PageContainer page = (PageContainer) getActivity();
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(1);
			request.setContentValues(LoginFragment.savedLogin(page));
			page.getSdkManager().sdkRequest(page, request);
		}
	}

	public ChildContent getChildFragment() {
		return childContent;
	}

	/** Back to the page before the one shown. */
	public void goBack() {
		getChildFragmentManager().popBackStack();
	}

	/** Back to the page opened under tag, which then shows. */
	public void goBack(String tag) {
		// With flags 0 the tagged page stays; only the pages opened after it are popped.
		getChildFragmentManager().popBackStack(tag, 0);
	}
}
