/*
 * Dispatches network responses for HomeFragment by request code to its deal count, accident and
 * service-open handlers.
 */
package com.brateria.trafficduty.user.cache;

import android.os.Message;

import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.net.ResponseHandler;

class UserInfoHandler extends ResponseHandler {
	public UserInfoHandler(BaseFragment fragment) {
		super(fragment);
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// The cast means this handler must only be built with a HomeFragment. When the fragment is
		// gone, the message is dropped.
		HomeFragment fragment = (HomeFragment)this.fragmentRef.get();
		if(fragment == null) return;
		// When finished is set, only a deal count request gets a callback, and it receives null;
		// other requests get no callback.
		if(this.finished) {
			if(this.result.requestCode == NetRequester.REQUEST_DEAL_COUNT) {
				fragment.handleDealCount(null);
			}
		} else if(this.result.requestCode == NetRequester.REQUEST_DEAL_COUNT) {
			fragment.handleDealCount(this.result.response.toString());
		} else if(this.result.requestCode == NetRequester.REQUEST_ACCIDENT) {
			fragment.handleAccidentResult(this.result.response.toString());
		} else if(this.result.requestCode == NetRequester.REQUEST_SERVICE_OPEN) {
			fragment.handleServiceOpenResult(this.result.response.toString());
		}

	}
}
