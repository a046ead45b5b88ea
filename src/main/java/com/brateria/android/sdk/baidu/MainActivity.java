/*
 * A test screen for Baidu location and geocoding. Button clicks start a location request, a
 * forward geocode, or a reverse geocode, and the last two read the cached location. Results do not
 * come back from those calls. They arrive later through the application-wide Observable, which
 * calls update, and update writes them into TextViews or logs a failure. The observer is added in
 * onCreate and removed in onDestroy.
 */
package com.brateria.android.sdk.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.sdk.LayoutIds;
import com.brateria.android.sdk.ViewIds;
import com.brateria.android.sdk.baidu.geocode.GeoCodeHelper;
import com.brateria.android.sdk.baidu.location.BaiduLocator;
import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.baidu.util.BaiduSdkHelper;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.data.SysResParser;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends Activity implements Observer {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK has to be initialized with the application context before any of its
		// search or map objects are used.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(LayoutIds.activity_main);
		// Registering here lets location and geocode results from other objects reach update. It
		// has to be paired with the removal in onDestroy.
		SWApplication.getInstance().observable.addObserver(this);
	}

	public void onClicked(View view){
		if (view.getId() == ViewIds.get_location_button) {
			BaiduLocator locator = new BaiduLocator();
			locator.setLocationMode(LocationMode.Battery_Saving);

			// init must run before startLocate. The result is delivered to update through the
			// shared observable, not returned here.
			locator.init(this, true);
			locator.startLocate();
		}else if(view.getId() == ViewIds.get_geo_code_button) {// geo code
			if ( ! SWVerificationUtil.isEmpty(BaiduSdkHelper.getLocationCache(this)) ){
				// The cached location is stored as JSON and read twice, once for the emptiness
				// check and once here to parse it into a BDSdkLocationVo.
				BDSdkLocationVo vo = SysResParser.parseResponse(BaiduSdkHelper.getLocationCache(this), BDSdkLocationVo.class);
				if ( ! SWVerificationUtil.isEmpty(vo.getCity()) && ! SWVerificationUtil.isEmpty(vo.getAddress())){
					GeoCodeHelper helper = new GeoCodeHelper();
					helper.geoCode(new GeoCodeOption().city(vo.getCity()).address(vo.getAddress()));
				}
			}

		}else if(view.getId() == ViewIds.get_reverse_geo_code_button) {// reverse geo code
			if ( ! SWVerificationUtil.isEmpty(BaiduSdkHelper.getLocationCache(this)) ) {
				BDSdkLocationVo vo = SysResParser.parseResponse(BaiduSdkHelper.getLocationCache(this), BDSdkLocationVo.class);
				// A coordinate of exactly 0 is treated as missing. For example, a cached latitude
				// of 0 skips the reverse geocode even when the longitude is valid.
				if (0 != vo.getLatitude() && 0 != vo.getLongitude()) {
					GeoCodeHelper helper = new GeoCodeHelper();
					helper.init(this, true);
					helper.reverseGeoCode(new LatLng(vo.getLatitude(), vo.getLongitude()));
				}
			}
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// Logs whether the callback is on the main thread, because the branches below change
		// TextViews.
		Logger.debug("update 是否主线程：" + (Looper.myLooper() == Looper.getMainLooper()));
		// The three blocks each test the argument's type on its own. Any one argument matches at
		// most one of them, and anything else is ignored.
		if (null != arg && arg instanceof BDSdkLocationVo) {// 定位
			BDSdkLocationVo vo = (BDSdkLocationVo) arg;
			if (vo.isSuccess()) {

				TextView tv = (TextView) findViewById(ViewIds.location_info_text);
				Gson gson = new Gson();

				tv.setText(gson.toJson(vo));
			} else {
				Logger.debug("定位失败");
			}
		}

		if (null != arg){
			if(arg instanceof GeoCodeResult){
				GeoCodeResult result = (GeoCodeResult) arg;

				TextView tv = (TextView) findViewById(ViewIds.geo_code_info_text);
				tv.setText("经度：" + result.getLocation().longitude + "；维度：" + result.getLocation().latitude);

			}else if("BDSdkGeoCodeFailed".equals(arg)){
				Logger.debug("地理编码失败");
			}
		}

		if (null != arg){
			if(arg instanceof ReverseGeoCodeResult){
				ReverseGeoCodeResult result = (ReverseGeoCodeResult) arg;

				TextView tv = (TextView) findViewById(ViewIds.reverse_geo_code_info_text);
				tv.setText("地址：" + result.getAddress());

			}else if("BDSdkReverseGeoCodeFailed".equals(arg)){
				Logger.debug("逆地理编码失败");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the observer before the activity is torn down stops later results from reaching
		// a destroyed activity's views.
		SWApplication.getInstance().observable.deleteObserver(this);
		super.onDestroy();
	}
}
