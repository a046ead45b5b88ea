/*
 * Back button listener on the login navigation bar; it delegates to LoginFragment.goBack.
 */
package com.brateria.trafficduty.user.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	BackClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		this.fragment.goBack();
	}
}
