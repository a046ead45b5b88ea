/*
 * Static build settings: the server environment, defaulting to Alpha, and a version string.
 */
package com.brateria.trafficduty.user.common.config;

/**
 * AppConfig
 */
public class AppConfig {

    public static ServerEnvironment environment = ServerEnvironment.ServerEnvironmentsAlpha;

    public static String version = "0";
}
