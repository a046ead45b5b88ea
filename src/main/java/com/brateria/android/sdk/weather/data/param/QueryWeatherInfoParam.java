/*
 * Carries the weather query input; WeatherQueryService fills both fields and Gson serializes it,
 * so the upper-case field names become the JSON keys.
 */
package com.brateria.android.sdk.weather.data.param;

import com.brateria.trafficduty.user.common.data.param.SysReqParam;

/**
 * 天气预报查询数据参数
 */
public class QueryWeatherInfoParam extends SysReqParam {

	private String CITYNAME;
	private String SIGN;
	
	public String getCITYNAME() {
		return CITYNAME;
	}

	public void setCITYNAME(String CITYNAME) {
		this.CITYNAME = CITYNAME;
	}

	public String getSIGN() {
		return SIGN;
	}

	public void setSIGN(String SIGN) {
		this.SIGN = SIGN;
	}

}
