/*
 * Fetches the weather for the device's current city and publishes it to the application's
 * observable. onStartCommand reads the last location; if it yields a city, queryWeather runs at
 * once, otherwise requestLocation starts locating and update picks up the BDSdkLocationVo
 * broadcast. queryWeather runs the request on a pool thread, and WeatherResultHandler calls back
 * onWeatherResult or onWeatherError, whose path ends in WeatherCacheCallback. The service observes
 * from onCreate to onDestroy and stops itself once a result is published.
 */
package com.brateria.android.sdk.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.gson.Gson;
import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.sdk.baidu.location.BaiduLocator;
import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.weather.request.WeatherTask;
import com.brateria.android.sdk.weather.query.WeatherQuery;
import com.brateria.android.sdk.weather.data.param.QueryWeatherInfoParam;
import com.brateria.android.sdk.weather.data.vo.WeatherInfoVo;
import com.brateria.android.toolkit.digest.FileMd5Util;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.data.SysResParser;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class WeatherQueryService extends Service implements Observer {

	/**
	 * String.hashCode is fixed by the Java spec, so this value is the same on every run;
	 * WeatherResultHandler matches msg.what against it to pick out this request's replies.
	 */
	public static final int queryRequestCode = "QUERY_WEATHER_INFO_IDENTIFIER".hashCode();

	/**
	 * Set only by requestLocation and cleared on the first location result, so location broadcasts
	 * this service did not ask for are ignored and one request leads to at most one query.
	 */
	private boolean waitingForLocation = false;

	private ResultCallback cacheCallback = new WeatherCacheCallback(this);

	@Override
	public void onCreate() {
		super.onCreate();
		SWApplication.getInstance().observable.addObserver(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("启动天气预报查询");
		String locationInfo = new BaiduLocator().getLocationInfo();
		if (!SWVerificationUtil.isEmpty(locationInfo)) {
			Logger.info("locationInfo is : " + locationInfo);
			BDSdkLocationVo locationVo = new Gson().fromJson(locationInfo, BDSdkLocationVo.class);

			if (locationVo.isSuccess() && !SWVerificationUtil.isEmpty(locationVo.getCity())) {
				String cityName = locationVo.getCity();
				// Drops one trailing 市 character from the city name; a name without it is passed
				// on unchanged.
				if (cityName.endsWith("市")) {
					cityName = cityName.substring(0, cityName.length() - 1);
				}
				queryWeather(cityName);
			} else {
				requestLocation();
			}

		} else {
			requestLocation();

		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The same observable also carries the WeatherInfoVo this service publishes, so only
		// BDSdkLocationVo data is acted on.
		if (data != null) {
			// 定位结果
			if (data instanceof BDSdkLocationVo) {
				if (waitingForLocation) {
					waitingForLocation = false;
					BDSdkLocationVo bdLocationVo = (BDSdkLocationVo) data;
					if ((bdLocationVo.isSuccess()) && !SWVerificationUtil.isEmpty(bdLocationVo.getCity())) {
						String cityName = bdLocationVo.getCity();
						if (cityName.endsWith("市")) {
							cityName = cityName.substring(0, cityName.length() - 1);
						}
						Logger.debug("WeatherQueryService 定位成功，所在城市：" + cityName);
						queryWeather(cityName);
					} else {
						Logger.debug("WeatherQueryService   定位失败");
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		Logger.debug("WeatherInfoService destroy");
		SWApplication.getInstance().observable.deleteObserver(this);
		super.onDestroy();
	}

	// =================================================== Private Methods
	// ===================================================//

	private void requestLocation() {
		waitingForLocation = true;
		new BaiduLocator().startLocate();
	}

	private void queryWeather(String cityName) {
		QueryWeatherInfoParam param = new QueryWeatherInfoParam();
		param.setCITYNAME(cityName);
		// The SIGN value is the MD5 of the city name followed by a fixed suffix.
		String secret = FileMd5Util.getMd5(cityName + "<WEATHER_SIGN_SALT>"); // 计算参数校验
		param.setSIGN(secret);

		HttpRequest request = new HttpRequest(queryRequestCode, new WeatherResultHandler(this));
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("method", "queryWeatherInfo");
		if (param != null) {
			paramMap.put("input", new Gson().toJson(param));
		}
		request.params = paramMap;
		request.useCache = false;
		WeatherTask task = new WeatherTask(this, request);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	// =================================================== Callback Methods
	// ===================================================//

	final void onWeatherResult(String response) {
		Logger.info("天气预报查询结果");
		Logger.info(response);
		// Hands the raw response to WeatherQuery.saveWeather before parsing, then publishes the
		// parsed object and stops the service.
		WeatherQuery.saveWeather(this, response);

		WeatherInfoVo weatherInfoVo = SysResParser.parseResponse(response, WeatherInfoVo.class);
		SWApplication.getInstance().observable.notifyData(weatherInfoVo);
		stopSelf();
	}

	final void onWeatherError(String response) {
		Logger.info("天气预报查询结果 失败");
		Logger.info(response);
		// The service is not stopped here; cacheCallback publishes whatever WeatherQuery returns
		// and then calls stopSelf.
		WeatherQuery.queryWeatherWithCallback(this, cacheCallback);
	}

}
