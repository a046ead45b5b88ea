/*
 * Pairs a page request's unparsed JSON params with the name of the JavaScript callback for its
 * result. Both are set only in the constructor and have no setters.
 */
package com.brateria.trafficduty.user.common.widget.webview.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 页面通过JsBridge发来的请求：请求参数（JSON字符串）和结果回调的JS方法名
 */
public class UIWebViewRequestVo extends SysResVo {

    /**
     * 请求参数，JSON字符串，由各处理方法再解析
     */
    private String params;

    /**
     * 结果回调的JS方法名
     */
    private String callback;

    public UIWebViewRequestVo(String params, String callback) {
        this.params = params;
        this.callback = callback;
    }

    public String getParams() {
        return params;
    }

    public String getCallback() {
        return callback;
    }
}
