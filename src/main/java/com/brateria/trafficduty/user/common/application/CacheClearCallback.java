/*
 * Receives the result of the cache-clearing file task started by TrafficApplication.logout and
 * prints whether it succeeded, treating only resultCode 1 as success.
 */
package com.brateria.trafficduty.user.common.application;

import com.brateria.trafficduty.user.common.callback.ResultCallback;

class CacheClearCallback implements ResultCallback {

	final TrafficApplication application;
	
	CacheClearCallback(TrafficApplication app) {
		application = app;
	}
	
	@Override
	public void onResult(int viewId, int resultCode, Object resultData) {
		if (resultCode == 1) {
			System.out.println("清空缓存成功");
		} else {
			System.out.println("清空缓存失败");
		}
	}
}
