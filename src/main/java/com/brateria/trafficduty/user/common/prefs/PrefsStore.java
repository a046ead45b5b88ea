/*
 * Reads and writes a few app settings in one private SharedPreferences file: the remembered
 * account, the device UUID, an output flag, a flashlight setting and the launch image path. Each
 * method opens the file through the given Context, and every save uses commit, which writes
 * synchronously.
 */
package com.brateria.trafficduty.user.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brateria.android.java.toolkit.SWVerificationUtil;

/**
 * 首选项数据存储
 */
public class PrefsStore {

    /**
     * Every key below lives in this single file.
     */
    private final static String MOBILE_BANK_PREFERENCE_FILE = "MOBILE_BANK_SHARED_PREFERENCES";
    private final static String REMEMBER_ACCOUNT = "rememberAccount";

    private final static String DEVICE_UUID = "deviceUUID";

    private final static String OUTPUT_FLAG = "output1";

    private final static String LAUNCH_IMAGE = "launch_image";

    private final static String FLASHLIGHT = "flashlight";

    /**
     * 存储登录记录的账户
     *
     * @param context
     * @param account
     */
    public static void saveRememberAccount(Context context, String account) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(REMEMBER_ACCOUNT, account);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 存储UUID deviceid
     *
     * @param context
     * @param uuid
     */
    public static boolean saveDeviceUuid(Context context, String uuid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEVICE_UUID, uuid);
        // Returns commit's result, which is true only when the write reached storage; the other
        // save methods discard it.
        return editor.commit();
    }

    public static String getDeviceUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(DEVICE_UUID, null);

        // A stored value that SWVerificationUtil.isEmpty flags comes back as "".
        if (SWVerificationUtil.isEmpty(result)) {
            return "";
        }
        return result;
    }

    public static void saveOutputFlag(Context context, boolean flag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(OUTPUT_FLAG, flag);
        editor.commit();
    }

    /**
     * 闪光灯
     *
     * @param context
     * @param flashlight
     */
    public static void saveFlashlight(Context context, int flashlight) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(FLASHLIGHT, flashlight);
        editor.commit();
    }

    public static int getFlashlight(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Returns 0 when no value has been saved.
        return sharedPreferences.getInt(FLASHLIGHT, 0);
    }

    /**
     * 首页图片名称
     *
     * @param context
     * @param imagePath
     */
    public static void saveLaunchImage(Context context, String imagePath) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LAUNCH_IMAGE, imagePath);
        editor.commit();
    }

    public static String getLaunchImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MOBILE_BANK_PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Returns null when nothing has been saved, unlike getDeviceUuid.
        return sharedPreferences.getString(LAUNCH_IMAGE, null);
    }
}
