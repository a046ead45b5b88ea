/*
 * Logs whether writing the login info to the cache file succeeded (result code 1) or failed.
 * Nothing else reacts to the outcome.
 */
package com.brateria.trafficduty.user.login;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.callback.ResultCallback;

class CacheSaveCallback implements ResultCallback {
	final LoginFragment fragment;

	CacheSaveCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	public void onResult(int requestCode, int resultCode, Object data) {
		if(resultCode == 1) {
			Logger.debug("保存入缓存成功");
		} else {
			Logger.debug("保存入缓存失败");
		}

	}
}
