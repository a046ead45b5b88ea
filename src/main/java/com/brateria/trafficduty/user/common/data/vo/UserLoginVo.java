package com.brateria.trafficduty.user.common.data.vo;

/**
 * 用户登录返回信息
 * <p>
 * Filled by Gson from the "user/login" entity and from the cached "yhxx_infos" file, which holds
 * this object written back by Gson, so the field names are the JSON keys of both.
 */
public class UserLoginVo extends SysResVo {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * Renaming a field changes its JSON key for both the login reply and the cached yhxx_infos
     * file.
     */
    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

}
