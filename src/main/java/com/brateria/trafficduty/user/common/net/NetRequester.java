/*
 * Builds request parameter maps and starts a TrafficPostTask for each call, tagging each with a
 * request code that identifies which call a reply belongs to. A caller passes a code, a method
 * name, a Handler and an optional SysReqParam. The code and handler go into an HttpRequest, and
 * the method and the serialized parameters go into its params map. The task then performs the POST
 * and reports back through the handler.
 */
package com.brateria.trafficduty.user.common.net;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.trafficduty.user.common.data.param.SysReqParam;

import java.util.HashMap;

public class NetRequester {
    /**
     * Codes are assigned in declaration order, from 101 to 112.
     */
    private static int nextRequestCode = 100;
    /**
     * nextRequestCode must stay declared above these constants. Static initializers run in textual
     * order, so if it were moved below them, the constants would count up from the default 0,
     * giving 1 to 12, before the counter became 100. Inserting a constant shifts the codes of all
     * those after it.
     */
    public static final int REQUEST_LAUNCH_IMAGE = ++nextRequestCode;
    public static final int REQUEST_CHECK_VERSION = ++nextRequestCode;
    public static final int REQUEST_SEND_SMS = ++nextRequestCode;
    public static final int REQUEST_LOGIN = ++nextRequestCode;
    public static final int REQUEST_CODE_5 = ++nextRequestCode;
    public static final int REQUEST_CODE_6 = ++nextRequestCode;
    public static final int REQUEST_LOGOUT = ++nextRequestCode;
    public static final int REQUEST_CODE_8 = ++nextRequestCode;
    public static final int REQUEST_CODE_9 = ++nextRequestCode;
    public static final int REQUEST_DEAL_COUNT = ++nextRequestCode;
    public static final int REQUEST_ACCIDENT = ++nextRequestCode;
    public static final int REQUEST_SERVICE_OPEN = ++nextRequestCode;


    /**
     * 发送网络请求
     *
     * @param context
     * @param requestCode
     * @param method
     * @param params
     * @param handler
     * @param sysReqParam
     * @param showLoading
     */
    public void sendRequest(Context context, int requestCode, String method, String params,
                            Handler handler, SysReqParam sysReqParam, boolean showLoading) {
        // The map always carries "mains". "input" is added only for a non-null sysReqParam; when
        // it is absent, TrafficPostRequest.encodeParams substitutes a serialized empty
        // SysReqParam.
        HttpRequest request = new HttpRequest(requestCode, handler);
        HashMap<String, String> map = new HashMap<String, String>();
        // 请求方法
        map.put("mains", method);
        // 入参
        if (sysReqParam != null) {
            map.put("input", new Gson().toJson(sysReqParam));
        }
        request.showLoading = showLoading;
        request.params = map;
        new TrafficPostTask(context, request).execute();
    }

    /**
     * 发送网络请求：不显示Loading
     *
     * @param context
     * @param requestCode
     * @param method
     * @param params
     * @param handler
     * @param sysReqParam
     */
    public void sendRequest(Context context, int requestCode, String method, String params,
                            Handler handler, SysReqParam sysReqParam) {
        HttpRequest request = new HttpRequest(requestCode, handler);
        HashMap<String, String> map = new HashMap<String, String>();
        // 请求方法
        map.put("mains", method);
        // 入参
        if (sysReqParam != null) {
            map.put("input", new Gson().toJson(sysReqParam));
        }
        request.params = map;
        // Behaves like the seven-argument overload with showLoading fixed to false.
        request.showLoading = false;
        new TrafficPostTask(context, request).execute();
    }
}
