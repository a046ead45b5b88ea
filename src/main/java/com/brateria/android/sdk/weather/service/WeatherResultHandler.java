/*
 * Routes the network reply for the weather request back to WeatherQueryService on the handler's
 * thread.
 */
package com.brateria.android.sdk.weather.service;

import android.os.Handler;
import android.os.Message;

import com.brateria.android.toolkit.device.request.HttpRequest;

import java.lang.ref.WeakReference;

/**
 * 天气预报结果数据处理器
 */
class WeatherResultHandler extends Handler {

	/**
	 * Weak so a pending message does not keep a destroyed service alive; once it is collected,
	 * replies are dropped.
	 */
	protected WeakReference<WeatherQueryService> serviceRef;

	public WeatherResultHandler(WeatherQueryService service) {
		this.serviceRef = new WeakReference<WeatherQueryService>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == WeatherQueryService.queryRequestCode) {

			if (serviceRef != null && serviceRef.get() != null) {
				HttpRequest req = (HttpRequest) msg.obj;
				if (req.success) {
					serviceRef.get().onWeatherResult(req.response.toString());
				} else {
					// A failed reply with no response body calls neither callback.
					if (serviceRef.get() != null && req.response != null) {
						serviceRef.get().onWeatherError(req.response.toString());
					}
				}
			}

		}

	}

}
