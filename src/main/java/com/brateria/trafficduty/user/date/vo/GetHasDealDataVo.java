/*
 * Holds the handled-case count as the reply's string; it is not parsed into a number here.
 */
package com.brateria.trafficduty.user.date.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 已处理案件数（accident/getDutyCount）
 */
public class GetHasDealDataVo extends SysResVo {

    /**
     * 已得到处理的案件条数，"0"表示没有
     */
    private String resultStr;

    public String getResultStr() {
        return resultStr;
    }

}
