/*
 * Confirm handler for the tips dialog opened by TipsClickListener, clearing login state without
 * the prefs update or file task that logout performs.
 */
package com.brateria.trafficduty.user.common.base;

import android.view.View;

import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;

class ConfirmClickListener implements View.OnClickListener {

	final TipsClickListener parentListener;
	
	ConfirmClickListener(TipsClickListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(View v) {
		TrafficApplication application = (TrafficApplication) TrafficApplication.getInstance();
		// Only these four fields are reset; sessionId and userAccount keep their values.
		application.loggedIn = false;
		application.userLogin = null;
		application.userToken = null;
		application.cookieStore = null;
		
		if (this.parentListener.fragment.navigationBar != null) {
			// The right button is hidden only when the fragment found a navigation bar.
			this.parentListener.fragment.navigationBar.getRightButton().setVisibility(View.GONE);
		}
		
		// Depends on the static dialog held by MessageDialogUtil and clears it after dismissing.
		MessageDialogUtil.dialog.dismiss();
		MessageDialogUtil.dialog = null;
	}
}
