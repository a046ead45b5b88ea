/*
 * Top-level weather result that WeatherQueryService and WeatherCacheCallback parse from a response
 * string and publish to the application's observable; forecast entries sit in DETAILS.
 */
package com.brateria.android.sdk.weather.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

import java.util.List;

/**
 * 天气预报信息对象
 */
public class WeatherInfoVo extends SysResVo {

	private String CITYNAME;
	private String AREANAME;
	private String NATIONNAME;
	private String RELEASEDATE;
	private String HH;
	/**
	 * Null unless set; the instance WeatherCacheCallback builds on failure has every field,
	 * including this list, null, so readers must check before iterating.
	 */
	private List<WeatherDetailInfoVo> DETAILS;
	
	public String getCITYNAME() {
		return CITYNAME;
	}
	
	public void setCITYNAME(String CITYNAME) {
		this.CITYNAME = CITYNAME;
	}
	
	public String getAREANAME() {
		return AREANAME;
	}
	
	public void setAREANAME(String AREANAME) {
		this.AREANAME = AREANAME;
	}
	
	public String getNATIONNAME() {
		return NATIONNAME;
	}
	
	public void setNATIONNAME(String NATIONNAME) {
		this.NATIONNAME = NATIONNAME;
	}
	
	public String getRELEASEDATE() {
		return RELEASEDATE;
	}
	
	public void setRELEASEDATE(String RELEASEDATE) {
		this.RELEASEDATE = RELEASEDATE;
	}
	
	public String getHH() {
		return HH;
	}
	
	public void setHH(String HH) {
		this.HH = HH;
	}
	
	public List<WeatherDetailInfoVo> getDETAILS() {
		return DETAILS;
	}
	
	/**
	 * Stores the given list reference as is, without copying.
	 */
	public void setDETAILS(List<WeatherDetailInfoVo> DETAILS) {
		this.DETAILS = DETAILS;
	}
	
}
