/*
 * Holds the SMS code request. Both fields start null until set, and smsType is a boxed Integer
 * such as 1001 for login.
 */
package com.brateria.trafficduty.user.date.param;

import com.brateria.trafficduty.user.common.data.param.SysReqParam;

/**
 * 发送短信验证码的请求参数（mysys/sendSmsCode）
 */
public class SendSMSParam extends SysReqParam {

    /**
     * 短信类型，登录为1001
     */
    private Integer smsType;

    /**
     * 接收验证码的手机号
     */
    private String mobile;

    public void setSmsType(Integer smsType) {
        this.smsType = smsType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
