package com.brateria.android.sdk.baidu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.brateria.android.toolkit.device.DeviceInfo;

/**
 * 百度SDK辅助类：初始化SDK，缓存最近一次的定位信息，获取设备ID
 */
public class BaiduSdkHelper {

    /**
     * The location cache has a private preferences file of its own.
     */
    private final static String BAIDU_SDK_PREFERENCE_FILE = "BAIDU_SDK_SHARED_PREFERENCES";
    /**
     * saveLocation and getLocationCache share this key, and changing it loses the location already
     * cached.
     */
    private final static String LOCATION_CACHE = "locationCache";

    /**
     * 初始化百度SDK，须在使用定位和地址转换之前调用
     *
     * @param context
     * @param sdcardPath SDK缓存目录，空串为默认目录；SDKInitializer.initialize(Context) 即使用默认目录
     */
    public static void initSdk(Context context, String sdcardPath) {
        SDKInitializer.initialize(context);
    }

    /**
     * 缓存定位信息
     *
     * @param context
     * @param locationJson BDSdkLocationVo 的 JSON 串
     */
    public static void saveLocation(Context context, String locationJson) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                BAIDU_SDK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null locationJson removes the entry, so getLocationCache then returns "".
        editor.putString(LOCATION_CACHE, locationJson);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取缓存的定位信息（BDSdkLocationVo 的 JSON 串），未定位过时为空串
     */
    public static String getLocationCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                BAIDU_SDK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCATION_CACHE, "");
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceUuid(context);
    }
}
