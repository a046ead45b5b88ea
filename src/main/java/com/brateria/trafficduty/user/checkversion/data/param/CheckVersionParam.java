package com.brateria.trafficduty.user.checkversion.data.param;

import com.brateria.trafficduty.user.common.data.param.SysReqParam;

/**
 * 检查版本参数。
 * <p>
 * Serialized by Gson into the "input" request parameter, so the server compares the installed
 * package's md5 with its current release.
 */
public class CheckVersionParam extends SysReqParam {

    /**
     * 当前安装包的摘要
     */
    private String md5;

    /**
     * Left unset, md5 is null and Gson omits the key by default.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
