/*
 * Receives the result of reading the cached user info and hands it to the main activity's
 * showStartPage.
 */
package com.brateria.trafficduty.user.activity;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.callback.ResultCallback;

class MainCacheCallback implements ResultCallback {
	final TrafficDutyMainActivity activity;

	MainCacheCallback(TrafficDutyMainActivity activity) {
		this.activity = activity;
	}

	public void onResult(int requestCode, int resultCode, Object data) {
		String userInfo;
		// Only result code 1 counts as success. Any other code falls back to an empty string,
		// which makes showStartPage open the login screen.
		if (resultCode == 1) {
			Logger.debug("TrafficDutyMainActivity  获取缓存用户信息成功");
			userInfo = (String) data;
		} else {
			Logger.debug("TrafficDutyMainActivity  获取缓存用户信息失败");
			userInfo = "";
		}
		this.activity.showStartPage(userInfo);
	}
}
