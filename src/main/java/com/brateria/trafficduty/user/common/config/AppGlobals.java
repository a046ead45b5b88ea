package com.brateria.trafficduty.user.common.config;

/**
 * App 全局数据
 */
public class AppGlobals {

    /**
     * app调试模式
     */
    public static boolean debugMode = false;

    /**
     * 运营环境索引
     */
    public static final int environmentIndex = (AppConfig.environment == ServerEnvironment.ServerEnvironmentsRelease) ? 0 : 1;

    public static String accountName = "";

    public static String accountPassword = "";

    /**
     * appid
     */
    public static long appId = 1001;

    /**
     * signKey
     */
    public static String signKey = "YOUR_SIGN_KEY";
}
