/*
 * Holds the login request's mobile number, SMS code and channel. Each starts null and changes only
 * through its setter, so a caller that skips setChannel leaves channel null.
 */
package com.brateria.trafficduty.user.date.param;

import com.brateria.trafficduty.user.common.data.param.SysReqParam;

/**
 * 用户登录的请求参数（user/login）
 */
public class UserLoginParam extends SysReqParam {

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 短信验证码
     */
    private String smsCode;

    /**
     * 渠道，只在已有用户ID时送出
     */
    private String channel;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
