/*
 * Ends the fallback path after a failed network query: turns the result into a WeatherInfoVo,
 * publishes it to the application's observable, then stops the service.
 */
package com.brateria.android.sdk.weather.service;

import com.brateria.android.sdk.weather.data.vo.WeatherInfoVo;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.data.SysResParser;

class WeatherCacheCallback implements ResultCallback {

	final WeatherQueryService service;

	WeatherCacheCallback(WeatherQueryService service) {
		this.service = service;
	}

	@Override
	public void onResult(int reqCode, int status, Object result) {
		WeatherInfoVo weatherInfo = null;
		// Status 1 means a result string is present to parse; any other status publishes an empty
		// WeatherInfoVo so observers are still notified.
		if (status == 1) {
			Logger.info("获取缓存天气成功");
			weatherInfo = SysResParser.parseResponse((String) result, WeatherInfoVo.class);
		} else {
			Logger.info("获取缓存天气失败");
			weatherInfo = new WeatherInfoVo();
		}
		SWApplication.getInstance().observable.notifyData(weatherInfo);
		service.stopSelf();
	}

}
