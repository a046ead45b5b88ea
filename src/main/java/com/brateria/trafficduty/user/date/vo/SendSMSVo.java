package com.brateria.trafficduty.user.date.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 发送短信验证码的返回结果（mysys/sendSmsCode）
 * <p>
 * LoginFragment reads no field of it: a non-null result only marks that a code was sent, so the
 * reply's entity has to be a JSON object (an empty one will do) for Gson to yield an instance.
 */
public class SendSMSVo extends SysResVo {

}
