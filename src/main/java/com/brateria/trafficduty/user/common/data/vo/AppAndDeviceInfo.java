/*
 * Groups app version, OS, device, screen, location and identifier details as public string fields
 * with no accessors, in a SysResVo subclass that Gson can fill or write.
 */
package com.brateria.trafficduty.user.common.data.vo;

public class AppAndDeviceInfo extends SysResVo {

    /**
     * 应用版本
     */
    public String appVersion;
    /**
     * 系统版本
     */
    public String systemVersion;
    /**
     * Defaults to "A"; every other field starts null until assigned.
     */
    public String systemType = "A";
    public String uuid;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 手机厂商
     */
    public String manufacturer;
    /**
     * 手机型号
     */
    public String model;
    public String provider;
    /**
     * 屏幕高度
     */
    public String screenHeight;
    /**
     * 屏幕宽度
     */
    public String screenWidth;
    /**
     * 终端逻辑标识
     */
    public String imei;
    /**
     * 城市
     */
    public String city;
    /**
     * 地址
     */
    public String address;
    /**
     * 新uuid
     */
    public String newUuid;

}
