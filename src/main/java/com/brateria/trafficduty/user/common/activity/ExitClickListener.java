/*
 * On click, logs the user out by clearing the login fields on the application singleton, dismisses
 * the shared MessageDialogUtil dialog and finishes the given activity.
 */
package com.brateria.trafficduty.user.common.activity;

import android.view.View;

import com.brateria.trafficduty.user.common.application.TrafficApplication;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;

class ExitClickListener implements View.OnClickListener {
	final TrafficBaseActivity activity;

	ExitClickListener(TrafficBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		TrafficApplication application = (TrafficApplication) TrafficApplication.getInstance();
		// 起登录记号
		application.loggedIn = false;
		// 用户登录信息
		application.userLogin = null;
		// 用户登录返回的token
		application.userToken = null;
		// 用户登录的cookie信息
		application.cookieStore = null;

		// The static dialog is dismissed and its reference cleared, so it must be non-null when
		// this listener fires.
		MessageDialogUtil.dialog.dismiss();
		MessageDialogUtil.dialog = null;

		this.activity.finish();
	}
}
