package com.brateria.trafficduty.user.checkversion.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 检查版本结果。
 * <p>
 * Filled by Gson from the entity of the client/checkVersion reply, so each field name is the JSON
 * key the server sends. The flags are strings: update "0" or empty means no update, isOptional
 * "0" an optional update and "1" a mandatory one, hasIncPkg "0" that an incremental patch exists.
 */
public class CheckVersionVo extends SysResVo {

    /**
     * Filled only by Gson through the fields, since there are no setters.
     */
    private String responseCode;

    /**
     * 是否需要升级
     */
    private String update;

    /**
     * 最新版本号
     */
    private String version;

    /**
     * 是否可选升级
     */
    private String isOptional;

    /**
     * 全量安装包地址
     */
    private String url;

    /**
     * 全量安装包MD5
     */
    private String md5;

    /**
     * 全量安装包大小
     */
    private String size;

    /**
     * 版本升级点
     */
    private String description;

    /**
     * 是否存在增量包
     */
    private String hasIncPkg;

    /**
     * 增量包地址
     */
    private String incUrl;

    /**
     * 增量包MD5
     */
    private String incMd5;

    /**
     * 增量包大小
     */
    private String incSize;

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Each flag is null when the reply lacks its key, because Gson leaves missing fields unset.
     */
    public String getUpdate() {
        return update;
    }

    public String getVersion() {
        return version;
    }

    public String getIsOptional() {
        return isOptional;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Sizes arrive as strings and are not parsed here.
     */
    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getHasIncPkg() {
        return hasIncPkg;
    }

    public String getIncUrl() {
        return incUrl;
    }

    public String getIncMd5() {
        return incMd5;
    }

    public String getIncSize() {
        return incSize;
    }
}
