/*
 * Carries the city for the service check; city stays null until setCity is called.
 */
package com.brateria.trafficduty.user.date.param;

import com.brateria.trafficduty.user.common.data.param.SysReqParam;

/**
 * 查询城市是否开通服务的请求参数（accident/isOpenService）
 */
public class GetIsOpenServiceParam extends SysReqParam {

    /**
     * 城市名称，不带"市"字
     */
    private String city;

    public void setCity(String city) {
        this.city = city;
    }

}
