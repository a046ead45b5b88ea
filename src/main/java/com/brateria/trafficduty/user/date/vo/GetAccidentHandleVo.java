/*
 * Holds the latest accident reply as Gson fills it. Every field is a string with only a getter,
 * and any field missing from the reply stays null.
 */
package com.brateria.trafficduty.user.date.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 最新事故信息（accident/getAccidentHandle）
 */
public class GetAccidentHandleVo extends SysResVo {

    /**
     * "0"表示有待处理的事故，其余字段随之返回
     */
    private String isNeed;

    /**
     * 事故编号
     */
    private String accidentCode;

    /**
     * 事故地点
     */
    private String accidentPlace;

    /**
     * 事故上报时间
     */
    private String accidentReportTime;

    /**
     * 事故处理页面地址
     */
    private String accidentUrl;

    /**
     * Compared as text with "0", not as a number; when it differs, the other getters may return
     * null.
     */
    public String getIsNeed() {
        return isNeed;
    }

    public String getAccidentCode() {
        return accidentCode;
    }

    public String getAccidentPlace() {
        return accidentPlace;
    }

    public String getAccidentReportTime() {
        return accidentReportTime;
    }

    public String getAccidentUrl() {
        return accidentUrl;
    }

}
