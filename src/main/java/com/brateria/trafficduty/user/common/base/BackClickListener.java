/*
 * Back handler for the navigation bar that BaseFragment attaches to its left button.
 */
package com.brateria.trafficduty.user.common.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.brateria.trafficduty.user.IdResources;

class BackClickListener implements View.OnClickListener {

	final BaseFragment fragment;
	
	BackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Views with any other id are ignored; a click pops the top entry of the activity's
		// fragment back stack.
		if (v.getId() == IdResources.ui_navigation_bar_left_button) {
			// 返回操作
			FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
			fragmentManager.popBackStack();
		}
	}
}
