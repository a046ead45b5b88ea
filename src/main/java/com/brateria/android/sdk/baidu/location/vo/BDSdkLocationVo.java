/*
 * Holds one location result: success is fixed at construction, then coordinates and address parts
 * are filled through setters. Province, district, street and streetNumber can be written but not
 * read back through this class.
 */
package com.brateria.android.sdk.baidu.location.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 定位结果实体类：BaiduLocator 填写后通过 observable 通知前端，并以 JSON 形式缓存
 */
public class BDSdkLocationVo extends SysResVo {

    /**
     * 是否定位成功；失败时其余字段均为空
     */
    private boolean success;
    /**
     * Stays 0.0 until setLatitude runs, so a result built only with the constructor reads as
     * latitude 0.
     */
    private double latitude;
    /**
     * Same default as latitude: 0.0 until setLongitude is called.
     */
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * 详细地址，已去掉开头的省份，如"深圳市南山区"
     */
    private String address;

    /**
     * The only place success is set, since there is no setter; every other field starts at 0.0 or
     * null here.
     */
    public BDSdkLocationVo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
