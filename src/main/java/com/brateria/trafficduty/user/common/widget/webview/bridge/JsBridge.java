/*
 * Receives calls from page JavaScript through the WebView's JavaScript interface and turns each
 * recognized request type into an Android Message sent to the JsMessageHandler, which does the
 * actual work on the WebViewFragment. callHandler maps request type strings to WebMessageCodes
 * values. Depending on the type, the message carries a UIWebViewRequestVo wrapping params and
 * callback, params alone, callback alone, or nothing. Unrecognized request types send no message.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.widget.webview.constant.WebMessageCodes;
import com.brateria.trafficduty.user.common.widget.webview.data.vo.UIWebViewRequestVo;

/**
 * 和前端J/S交互的接口
 */
public class JsBridge {

    final WebViewFragment host;

    /**
     * JS消息处理器，把JS请求转成消息交给页面处理
     */
    private JsMessageHandler handler;

    /**
     * Both arguments are stored as given, and handler must be non-null before callHandler runs,
     * because every matched request type calls handler.sendMessage.
     */
    public JsBridge(WebViewFragment host, JsMessageHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    /**
     * 初始化
     */
    @JavascriptInterface
    public void init() {
        // Only writes a log line, so JavaScript can call it to check that the interface is
        // attached.
        Logger.log("init execute");
    }

    /**
     * 处理web view请求方法
     *
     * @param requestType 请求类型
     * @param params      请求参数
     * @param callback    回调方法
     */
    @JavascriptInterface
    public void callHandler(String requestType, String params, String callback) {
        /*
        这里得到的是当前线程是否和主线程相同，即此方法是否在主线程执行
         */
        Logger.log("callHandler方法是否在主线程执行 ? " + (Looper.myLooper() == Looper.getMainLooper()));
        Logger.log("requestType is : " + requestType);
        Logger.log("params is : " + params);
        Logger.log("callback is : " + callback);
        // Each comparison calls equals on the literal, so a null requestType matches no branch and
        // sends nothing instead of throwing.
        if ("proxyRequest".equals(requestType)) {
            // Params and callback are bundled so the handler can later reply to the named JS
            // callback once the work finishes.
            UIWebViewRequestVo requestVo = new UIWebViewRequestVo(params, callback);
            // Message.obtain reuses a pooled Message, and sendMessage queues it on the handler's
            // looper, so the work runs there rather than on the JavaScript interface thread that
            // calls this method.
            Message message = Message.obtain();
            message.what = WebMessageCodes.PROXY_REQUEST;
            message.obj = requestVo;
            handler.sendMessage(message);
        } else if ("goNative".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.GO_NATIVE;
            // Only params is carried here, and JsMessageHandler turns a null obj into an empty tab
            // string.
            message.obj = params;
            handler.sendMessage(message);
        } else if ("backGoNative".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.BACK_GO_NATIVE;
            // No payload is needed; the code alone selects the action.
            handler.sendMessage(message);
        } else if ("getUserId".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.GET_USER_ID;
            // Here the callback name, not params, is the payload, so the handler can pass the user
            // id back to that JS function.
            message.obj = callback;
            handler.sendMessage(message);
        } else if ("callPhone".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.CALL_PHONE;
            // The params text is passed on as the number to dial.
            message.obj = params;
            handler.sendMessage(message);
        } else if ("requestLogin".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.REQUEST_LOGIN;
            message.obj = callback;
            handler.sendMessage(message);
        } else if ("areaSelector".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.AREA_SELECTOR;
            // The callback is attached, but JsMessageHandler's branch for this code takes no
            // action.
            message.obj = callback;
            handler.sendMessage(message);
        } else if ("backFromFail".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.BACK_FROM_FAIL;
            handler.sendMessage(message);
        } else if ("requestPay".equals(requestType)) {
            // Pay, camera and upload requests wrap params and callback the same way as
            // proxyRequest.
            UIWebViewRequestVo requestVo = new UIWebViewRequestVo(params, callback);
            Message message = Message.obtain();
            message.what = WebMessageCodes.REQUEST_PAY;
            message.obj = requestVo;
            handler.sendMessage(message);
        } else if ("reLogin".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.RE_LOGIN;
            handler.sendMessage(message);
        } else if ("callCamera".equals(requestType)) {
            UIWebViewRequestVo requestVo = new UIWebViewRequestVo(params, callback);
            Message message = Message.obtain();
            message.what = WebMessageCodes.CALL_CAMERA;
            message.obj = requestVo;
            handler.sendMessage(message);
        } else if ("picUpload".equals(requestType)) {
            UIWebViewRequestVo requestVo = new UIWebViewRequestVo(params, callback);
            Message message = Message.obtain();
            message.what = WebMessageCodes.PIC_UPLOAD;
            message.obj = requestVo;
            handler.sendMessage(message);
        } else if ("logout".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.LOGOUT;
            handler.sendMessage(message);
        } else if ("isLocation".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.IS_LOCATION;
            handler.sendMessage(message);
        } else if ("getVersion".equals(requestType)) {
            Message message = Message.obtain();
            message.what = WebMessageCodes.GET_VERSION;
            // The callback name lets the handler return the app version to the calling JS
            // function.
            message.obj = callback;
            handler.sendMessage(message);
        }
    }


}
