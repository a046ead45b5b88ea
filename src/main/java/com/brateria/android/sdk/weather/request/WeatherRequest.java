/*
 * Points BasePostClient at a fixed weather endpoint; the empty overrides add no headers and leave
 * parameters unchanged.
 */
package com.brateria.android.sdk.weather.request;

import com.brateria.android.toolkit.http.BasePostClient;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 天气查询的网络请求
 */
public class WeatherRequest extends BasePostClient {

    @Override
    protected String getUrl() {
        return "http://203.0.113.84:21100/multiservices/weather.do";
    }

    @Override
    protected void setHeaders(HttpURLConnection httpURLConnection) {
    }

    @Override
    protected void encodeParams(HashMap<String, String> params) {
    }
}
