/*
 * Holds the service check reply; resultStr is kept as text and stays null when the reply omits it.
 */
package com.brateria.trafficduty.user.date.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 城市是否开通服务（accident/isOpenService）
 */
public class GetIsOpenServiceVo extends SysResVo {

    /**
     * "1"表示已开通，"0"表示未开通
     */
    private String resultStr;

    public String getResultStr() {
        return resultStr;
    }

}
