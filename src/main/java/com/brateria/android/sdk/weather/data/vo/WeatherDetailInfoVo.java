/*
 * Holds one entry of the DETAILS list inside WeatherInfoVo, with fields paired as DAY and NIGHT
 * variants.
 */
package com.brateria.android.sdk.weather.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 天气预报详细情况对象
 */
public class WeatherDetailInfoVo extends SysResVo {

	/**
	 * Every field is a plain String, so values are kept exactly as parsed from the response and no
	 * number or unit conversion happens in this class; any field absent from the response stays
	 * null.
	 */
	private String DAYNO;
	private String NIGHTNO;
	private String DAYTEMPER;
	private String NIGHTTEMPER;
	private String DAYWIND;
	private String NIGHTWIND;
	
	public String getDAYNO() {
		return DAYNO;
	}
	
	public void setDAYNO(String DAYNO) {
		this.DAYNO = DAYNO;
	}
	
	public String getNIGHTNO() {
		return NIGHTNO;
	}
	
	public void setNIGHTNO(String NIGHTNO) {
		this.NIGHTNO = NIGHTNO;
	}
	
	public String getDAYTEMPER() {
		return DAYTEMPER;
	}
	
	public void setDAYTEMPER(String DAYTEMPER) {
		this.DAYTEMPER = DAYTEMPER;
	}
	
	public String getNIGHTTEMPER() {
		return NIGHTTEMPER;
	}
	
	public void setNIGHTTEMPER(String NIGHTTEMPER) {
		this.NIGHTTEMPER = NIGHTTEMPER;
	}
	
	public String getDAYWIND() {
		return DAYWIND;
	}
	
	public void setDAYWIND(String DAYWIND) {
		this.DAYWIND = DAYWIND;
	}
	
	public String getNIGHTWIND() {
		return NIGHTWIND;
	}
	
	public void setNIGHTWIND(String NIGHTWIND) {
		this.NIGHTWIND = NIGHTWIND;
	}
	
}
