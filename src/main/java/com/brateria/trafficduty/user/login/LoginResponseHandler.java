/*
 * Routes login-screen network results to LoginFragment. SMS and login responses are parsed by
 * SysResParser into their value objects and passed to onSmsSent or onLoginSucceeded according to
 * the request code.
 */
package com.brateria.trafficduty.user.login;

import android.os.Message;

import com.brateria.trafficduty.user.common.data.SysResParser;
import com.brateria.trafficduty.user.common.data.vo.UserLoginVo;
import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.net.ResponseHandler;
import com.brateria.trafficduty.user.date.vo.SendSMSVo;

class LoginResponseHandler extends ResponseHandler {
	public LoginResponseHandler(BaseFragment fragment) {
		super(fragment);
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// The fragment comes from a weak reference held by ResponseHandler; once it is gone there is
		// nothing to update.
		LoginFragment fragment = (LoginFragment)this.fragmentRef.get();
		if(fragment == null) return;
		// A finished result clears the SMS state, so the next doLogin stops at the no-code check
		// and asks the user to request a code again.
		if(this.finished) {
			fragment.smsResult = null;
			fragment.smsSent = false;
		} else if(this.result.requestCode == NetRequester.REQUEST_SEND_SMS) {
			fragment.onSmsSent(SysResParser.parseResponse(this.result.response.toString(), SendSMSVo.class));
		} else if(this.result.requestCode == NetRequester.REQUEST_LOGIN) {
			fragment.onLoginSucceeded(SysResParser.parseResponse(this.result.response.toString(), UserLoginVo.class));
		}

	}
}
