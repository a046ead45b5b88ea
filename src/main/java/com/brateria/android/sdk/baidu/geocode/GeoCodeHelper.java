/*
 * Wraps one Baidu GeoCoder for a single forward or reverse geocoding request, with an optional
 * loading dialog. With the no-argument constructor the helper is its own listener: each result, or
 * the string "BDSdkGeoCodeFailed" or "BDSdkReverseGeoCodeFailed" on failure, goes to the
 * application-wide observable, and then release() runs. With the other constructor the caller's
 * listener gets the results and must call release() itself. Call init() before a request that
 * needs a dialog, and use each instance for one request only, since release() destroys the
 * GeoCoder and nulls it.
 */
package com.brateria.android.sdk.baidu.geocode;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.trafficduty.user.common.widget.dialog.LoadingDialog;

/**
 * 对百度的OnGetGeoCoderResultListener接口进行了封装
 * 主要功能：
 * 1、地理坐标转换成经纬度
 * 2、经纬度转换成大概的地址信息
 */
public final class GeoCodeHelper implements OnGetGeoCoderResultListener {

    /**
     * 是否显示LoadingDialog, 默认为false：不显示
     */
    private boolean showProgress = false;
    private Context context;
    private LoadingDialog progressDialog;
    private GeoCoder geoCoder;

    public GeoCodeHelper() {
        // 初始化geoCoder对象
        this.geoCoder = GeoCoder.newInstance();
        this.geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Results skip this class's own callbacks, so nothing here calls release(); the given listener
     * has to, as BaiduLocator does.
     */
    public GeoCodeHelper(OnGetGeoCoderResultListener listener) {
        // 初始化geoCoder对象
        this.geoCoder = GeoCoder.newInstance();
        this.geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    public void init(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    /**
     * 逆地理编码
     */
    public void reverseGeoCode(LatLng latLng) {

        if (showProgress) {
            // The context comes from init(); if init(context, true) was never called, showProgress
            // is false and this branch is skipped.
            this.progressDialog = new LoadingDialog(context);
            this.progressDialog.show();
        }

        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        this.geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 地理编码
     */
    public void geoCode(GeoCodeOption geoCodeOption) {

        if (showProgress) {
            this.progressDialog = new LoadingDialog(context);
        }

        // The isShowing check keeps show() from being called on a dialog that is already on
        // screen.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        this.geoCoder.geocode(geoCodeOption);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // Clearing the context stops the helper from keeping the caller's context after the
        // request ends.
        this.context = null;

        // The listener is cleared before the GeoCoder is destroyed and the field set to null; the
        // null checks make a second release() do nothing.
        if (this.geoCoder != null) {
            this.geoCoder.setOnGetGeoCodeResultListener(null);
            this.geoCoder.destroy();
            this.geoCoder = null;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        // A null result or any error other than NO_ERROR is sent as a plain string tag, so
        // observers must tell a failure from a GeoCodeResult by its type.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            SWApplication.getInstance().observable.notifyData("BDSdkGeoCodeFailed");
            release();
            return;
        }

        SWApplication.getInstance().observable.notifyData(geoCodeResult);
        release();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            SWApplication.getInstance().observable.notifyData("BDSdkReverseGeoCodeFailed");
            release();
            return;
        }

        SWApplication.getInstance().observable.notifyData(reverseGeoCodeResult);
        release();
    }
}
