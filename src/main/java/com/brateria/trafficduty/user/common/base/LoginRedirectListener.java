/*
 * Button handler for the dialog from BaseFragment.showMessageDialog: it opens LoginFragment the
 * way goToLogin does but skips logout, because the session was already cleared when the dialog
 * appeared.
 */
package com.brateria.trafficduty.user.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;

class LoginRedirectListener implements View.OnClickListener {
	final BaseFragment fragment;
	
	LoginRedirectListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		try {

			// The class is loaded by name and cast to BaseFragment; a missing class or failed cast
			// is printed and navigation is skipped.
			BaseFragment loginFragment = (BaseFragment) Class.forName(
					"com.brateria.trafficduty.user.login.LoginFragment")
					.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("toLogin", "toPortal");
			loginFragment.setArguments(bundle);
			transaction.replace(IdResources.rt_main_frame_layout, loginFragment, "TrafficLoginFragment");
			transaction.addToBackStack("TrafficLoginFragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the try block, so the dialog closes whether or not navigation succeeded.
		MessageDialogUtil.dialog.dismiss();
		MessageDialogUtil.dialog = null;
	}
}
