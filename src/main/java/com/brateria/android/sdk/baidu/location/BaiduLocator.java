/*
 * Gets one Baidu location fix and delivers it as a BDSdkLocationVo through the application-wide
 * observable, caching its JSON through BaiduSdkHelper. The constructor registers this object with
 * a LocationClient built on the application context; init() supplies the dialog context and flag,
 * and startLocate() applies buildOption() and asks for a fix. onReceiveLocation() stops the client
 * and then either takes the address from the fix or, when the city is empty, passes the
 * coordinates to a GeoCodeHelper whose reverse result comes back in onGetReverseGeoCodeResult().
 * locationVo holds the partial result between those two callbacks.
 */
package com.brateria.android.sdk.baidu.location;

import android.content.Context;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.sdk.baidu.geocode.GeoCodeHelper;
import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.baidu.util.BaiduSdkHelper;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.trafficduty.user.common.widget.dialog.LoadingDialog;

/**
 * 封装百度定位SDK：发起定位，城市信息缺失时通过逆地理编码补全地址信息
 */
public final class BaiduLocator implements BDLocationListener, OnGetGeoCoderResultListener {

    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * 定位请求间隔，默认为0
     */
    private int scanSpan = 0;
    /**
     * 是否需要地址信息，默认为true：需要
     */
    private boolean needAddress = true;
    /**
     * 是否显示LoadingDialog, 默认为false：不显示
     */
    private boolean showDialog = false;

    /**
     * 定位返回的实体类
     */
    private BDSdkLocationVo locationVo;
    /**
     * 定位客户端
     */
    private LocationClient locationClient;
    /**
     * 定位监听器
     */
    private BDLocationListener listener;
    /**
     * 封装的地址转换接口
     */
    private GeoCodeHelper geoCodeHelper;
    private Context context;
    private LoadingDialog progressDialog;

    /**
     * The client uses the application context, not the one given to init(); listener keeps this
     * object so that stopLocate() unregisters the same instance.
     */
    public BaiduLocator() {
        this.locationClient = new LocationClient(SWApplication.getInstance().getApplicationContext());
        this.listener = this;
        locationClient.registerLocationListener(listener);
    }

    /**
     * 设置定位模式
     */
    public void setLocationMode(LocationClientOption.LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * Call this before startLocate() when the dialog is wanted, because the dialog is built from
     * this context.
     */
    public void init(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public String getDeviceId() {
        return BaiduSdkHelper.getDeviceId(SWApplication.getInstance().getApplicationContext());
    }

    /**
     * 获取缓存的定位信息（JSON）
     */
    public String getLocationInfo() {
        return BaiduSdkHelper.getLocationCache(SWApplication.getInstance().getApplicationContext());
    }

    /**
     * 启动定位
     */
    public final void startLocate() {

        if (showDialog) {
            this.progressDialog = new LoadingDialog(context);
            this.progressDialog.show();
        }

        // The option is built again on each call, so a mode set through setLocationMode() applies
        // from the next startLocate().
        locationClient.setLocOption(buildOption());

        // start() runs only when the client is not already running. The code that
        // requestLocation() returns is only logged and never passed to observers.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }

        int code = locationClient.requestLocation();
        switch (code) {
            case 0:
                Logger.debug("定位请求成功");
                break;
            case 1:
                Logger.debug("service没有启动");
                break;
            case 2:
                Logger.debug("无监听函数");
                break;
            case 6:
                Logger.debug("两次请求时间太短");
                break;
            default:
                break;
        }
    }

    /**
     * 停止定位并释放资源
     */
    public final void stopLocate() {

        // The null check on locationClient makes repeated calls harmless, which matters because
        // onReceiveLocation() can reach this twice: once before the reverse geocode and again in
        // its catch block.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        this.context = null;

        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.unRegisterLocationListener(listener);
            listener = null;
            locationClient.setLocOption(null);
            // With the client set to null, this instance cannot locate again; another fix needs a
            // new BaiduLocator.
            locationClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        Logger.debug("onReceiveLocation 是否主线程：" + (Looper.myLooper() == Looper.getMainLooper()));

        // 返回值为空，或定位类型不是GPS、网络、离线定位结果（定位失败），直接返回
        if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation
                && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation
                && bdLocation.getLocType() != BDLocation.TypeOffLineLocation)) {
            // The failure object is set, published and cleared straight away, so it cannot leak
            // into a later callback.
            this.locationVo = new BDSdkLocationVo(false);
            // 通知前端，定位失败
            SWApplication.getInstance().observable.notifyData(locationVo);
            this.locationVo = null;
            Logger.error("*******定位失败 通知前端********");
            stopLocate();
            return;
        }

        // The client is stopped before any address work, so the reverse-geocode step runs after
        // the client is already released.
        stopLocate();

        this.locationVo = new BDSdkLocationVo(true);

        this.locationVo.setLatitude(bdLocation.getLatitude());
        this.locationVo.setLongitude(bdLocation.getLongitude());

        // 需要详细地址信息且返回的地址信息中的city为空，需要将经纬度转换为可以看懂的文字
        if (this.needAddress) {

            if (SWVerificationUtil.isEmpty(bdLocation.getCity())) {

                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                try {
                    // The helper gets this object as its listener, so its result arrives in
                    // onGetReverseGeoCodeResult() below. locationVo stays set so that callback can
                    // fill it in. init() is never called on the helper, so this step shows no
                    // dialog.
                    this.geoCodeHelper = new GeoCodeHelper(this);
                    this.geoCodeHelper.reverseGeoCode(latLng);
                } catch (Exception e) {
                    Logger.error("*******定位出错********");
                    e.printStackTrace();
                    // If the reverse geocode cannot be started, a failure object replaces the
                    // partial result, so the coordinates already read are not published.
                    this.locationVo = new BDSdkLocationVo(false);
                    // 通知前端，定位失败
                    SWApplication.getInstance().observable.notifyData(locationVo);
                    this.locationVo = null;
                    stopLocate();
                }

            } else {
                // 解析位置信息
                this.locationVo.setProvince(bdLocation.getProvince());
                this.locationVo.setCity(bdLocation.getCity());
                this.locationVo.setDistrict(bdLocation.getDistrict());
                this.locationVo.setStreet(bdLocation.getStreet());
                this.locationVo.setStreetNumber(bdLocation.getStreetNumber());
                // The formatted address is stored without its leading province, and saveLocation
                // is called before observers are notified.
                this.locationVo.setAddress(stripProvince(bdLocation.getAddrStr(), bdLocation.getProvince()));

                // 将位置信息转化为JSON串并写文件
                BaiduSdkHelper.saveLocation(SWApplication.getInstance().getApplicationContext(), new Gson().toJson(locationVo));
                // 通知前端
                SWApplication.getInstance().observable.notifyData(locationVo);
                this.locationVo = null;
            }

        } else {

            // 将位置信息转化为JSON串并写文件
            BaiduSdkHelper.saveLocation(SWApplication.getInstance().getApplicationContext(), new Gson().toJson(locationVo));
            // 通知前端
            SWApplication.getInstance().observable.notifyData(locationVo);
            // On this path only latitude and longitude are filled in before the fix is saved and
            // published.
            this.locationVo = null;
        }
    }

    /**
     * Only reverse geocoding is requested on the helper, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        // On a null or failed reverse result the helper is still released. The coordinates-only
        // locationVo, still marked successful, is saved and published, so observers get a fix with
        // empty address fields.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            if (this.geoCodeHelper != null) {
                this.geoCodeHelper.release();
            }
            // 将位置信息转化为JSON串并写文件
            BaiduSdkHelper.saveLocation(SWApplication.getInstance().getApplicationContext(), new Gson().toJson(locationVo));
            SWApplication.getInstance().observable.notifyData(locationVo);
            return;
        }

        // The helper is released before the result is read; each address detail field is copied,
        // and the formatted address is trimmed by stripProvince().
        if (this.geoCodeHelper != null) {
            this.geoCodeHelper.release();
        }

        // 解析位置信息
        this.locationVo.setProvince(reverseGeoCodeResult.getAddressDetail().province);
        this.locationVo.setCity(reverseGeoCodeResult.getAddressDetail().city);
        this.locationVo.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
        this.locationVo.setStreet(reverseGeoCodeResult.getAddressDetail().street);
        this.locationVo.setStreetNumber(reverseGeoCodeResult.getAddressDetail().streetNumber);
        this.locationVo.setAddress(stripProvince(reverseGeoCodeResult.getAddress(), reverseGeoCodeResult.getAddressDetail().province));

        // 将位置信息转化为JSON串并写文件
        BaiduSdkHelper.saveLocation(SWApplication.getInstance().getApplicationContext(), new Gson().toJson(locationVo));
        // 通知前端
        SWApplication.getInstance().observable.notifyData(locationVo);
        this.locationVo = null;

    }

    /**
     * 根据自定义的规则 建立定位选择类
     */
    private LocationClientOption buildOption() {

        LocationClientOption option = new LocationClientOption();

        // The mode set here is overwritten by setLocationMode(this.locationMode) further down, so
        // the locationMode field decides the final mode.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");// 设置坐标类型

        // Address data is requested whatever needAddress says; the needAddress block only adds the
        // "all" address type.
        option.setIsNeedAddress(true);//是否需要地址信息
        option.setNeedDeviceDirect(false);//设置是否需要设备方向结果

        option.setProdName(SWApplication.getInstance().getPackageName());//设置产品线名称

        if (this.needAddress) {
            option.setIsNeedAddress(true);// 是否需要地址信息
            option.setAddrType("all");//返回完整的地址信息
        }

        // 定位结果回调间隔
        option.setScanSpan(this.scanSpan);
        option.setLocationMode(this.locationMode);
        // GPS is opened only for the device-sensor and high-accuracy modes; other modes keep the
        // option's default.
        if (this.locationMode == LocationClientOption.LocationMode.Device_Sensors
                || this.locationMode == LocationClientOption.LocationMode.Hight_Accuracy) {
            option.setOpenGps(true);
        }

        return option;
    }

    /**
     * Removes province from the start of addresses. Example: addresses "浙江省杭州市", province "浙江省" is
     * at index 0 and is shorter, so substring(3) gives "杭州市". If the two strings are equal, or the
     * province is absent or not at the start, addresses is returned unchanged. If
     * SWVerificationUtil.isEmpty reports either input empty, the result is "".
     */
    private String stripProvince(String addresses, String province) {
        String parsedAddress;
        if (SWVerificationUtil.isEmpty(province) || SWVerificationUtil.isEmpty(addresses)) {
            parsedAddress = "";
        } else {
            Logger.debug("address is : " + addresses);
            Logger.debug("province is : " + province);
            if (!addresses.contains(province)
                    || addresses.length() <= province.length()
                    || addresses.indexOf(province) != 0) {
                parsedAddress = addresses;
            } else {
                parsedAddress = addresses.substring(province.length());
            }
        }
        return parsedAddress;
    }
}
