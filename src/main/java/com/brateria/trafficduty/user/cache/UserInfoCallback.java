/*
 * Passes the cached user info read for HomeFragment to handleLoginResult. When the read's result
 * code is not 1, it passes an empty string instead.
 */
package com.brateria.trafficduty.user.cache;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.callback.ResultCallback;

class UserInfoCallback implements ResultCallback {
	final HomeFragment fragment;

	UserInfoCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onResult(int requestCode, int resultCode, Object data) {
		String userInfo;
		if(resultCode == 1) {
			Logger.debug("获取缓存用户信息成功");
			userInfo = (String)data;
		} else {
			Logger.debug("获取缓存用户信息失败");
			userInfo = "";
		}

		this.fragment.handleLoginResult(userInfo);
	}
}
