/*
 * Data holder for a payment order returned by the backend: a pay type and a request string, each
 * with a plain getter and setter, on top of what SysResVo provides.
 */
package com.brateria.trafficduty.user.common.widget.webview.data.vo;

import com.brateria.trafficduty.user.common.data.vo.SysResVo;

/**
 * 从后台获取订单的返回数据
 */
public class UIWebViewPayRequestVo extends SysResVo {

    private String payType;

    private String reqStr;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getReqStr() {
        return reqStr;
    }

    public void setReqStr(String reqStr) {
        this.reqStr = reqStr;
    }
}
