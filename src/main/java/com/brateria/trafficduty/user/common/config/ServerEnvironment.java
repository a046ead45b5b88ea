/*
 * Server targets for AppConfig.environment; the shown code tests only for
 * ServerEnvironmentsRelease.
 */
package com.brateria.trafficduty.user.common.config;

public enum ServerEnvironment {

    /**
     * 正式环境
     */
    ServerEnvironmentsRelease,

    /**
     * 测试环境
     */
    ServerEnvironmentsBeta,

    /**
     * 开发环境
     */
    ServerEnvironmentsAlpha,

    /**
     * 本地环境
     */
    ServerEnvironmentsLocal
}
