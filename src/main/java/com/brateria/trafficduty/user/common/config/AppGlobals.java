/*
 * Static app-wide values shared across screens.
 */
package com.brateria.trafficduty.user.common.config;

/**
 * App 全局数据
 */
public class AppGlobals {

    /**
     * 用户跳过了可选更新
     */
    public static boolean updateSkipped = false;

    /**
     * 运营环境索引
     */
    public static final int environmentIndex = (AppConfig.environment == ServerEnvironment.ServerEnvironmentsRelease) ? 0 : 1;

    public static String pendingUrl = "";

    public static String latestVersion = "";

    /**
     * appid
     */
    public static long appId = 1001;

    /**
     * signKey
     */
    public static String signKey = "YOUR_SIGN_KEY";
}
