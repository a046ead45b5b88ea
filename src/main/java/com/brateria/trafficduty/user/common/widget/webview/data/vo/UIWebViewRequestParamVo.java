/*
 * Holds the fields that Gson fills from a page request's params. Only getters exist, so instances
 * come from parsing, and any field absent from the JSON stays null.
 */
package com.brateria.trafficduty.user.common.widget.webview.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 页面请求的参数，由Gson按字段名从请求的params中解析。
 * proxyRequest用url、method、input、async；goNative用url；callPhone用number。
 */
public class UIWebViewRequestParamVo extends SysResVo {

    /**
     * 请求地址；goNative时为目标页面，"index"表示回到首页
     */
    private String url;

    /**
     * 后台方法名，作为"mains"送出
     */
    private String method;

    /**
     * 后台方法的输入，作为"input"送出
     */
    private String input;

    /**
     * "false"表示同步请求，请求期间显示等待框
     */
    private String async;

    /**
     * 要拨打的电话号码
     */
    private String number;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getInput() {
        return input;
    }

    /**
     * Kept as a string rather than a boolean, so the value is exactly the text the page sent.
     */
    public String getAsync() {
        return async;
    }

    public String getNumber() {
        return number;
    }
}
