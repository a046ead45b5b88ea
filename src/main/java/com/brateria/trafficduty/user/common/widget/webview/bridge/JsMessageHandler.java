/*
 * Runs each queued message on this Handler's looper and dispatches it by message code to a method
 * of the WebViewFragment. It handles codes sent by JsBridge and others, such as COMMAND_RESULT and
 * JS_CALLBACK, which carry a RequestState. Before dispatch it drops the message if the fragment
 * has been collected, its activity is missing or finishing, or its webView is null, so no fragment
 * method runs on a torn-down page. The payload type depends on the code: a UIWebViewRequestVo, a
 * RequestState, or text read with toString.
 */
package com.brateria.trafficduty.user.common.widget.webview.bridge;

import android.os.Handler;
import android.os.Message;

import com.brateria.trafficduty.user.common.widget.webview.constant.WebMessageCodes;
import com.brateria.trafficduty.user.common.widget.webview.data.vo.UIWebViewRequestVo;
import com.brateria.trafficduty.user.common.widget.webview.task.RequestState;

import java.lang.ref.WeakReference;

/**
 * 处理Native消息Handler
 */
class JsMessageHandler extends Handler {

    /**
     * The weak reference keeps a queued message from holding the fragment alive after it is gone,
     * and get() returns null once the fragment has been collected.
     */
    WeakReference<WebViewFragment> hostRef;

    public JsMessageHandler(WebViewFragment host) {
        hostRef = new WeakReference<WebViewFragment>(host);
    }

    @Override
    public void handleMessage(Message message) {
        WebViewFragment host = hostRef.get();
        if (host == null || host.getActivity() == null || host.getActivity().isFinishing()
                || host.webView == null) {
            return;
        }
        // This literal code is checked first and ignored, returning before any WebMessageCodes
        // branch can match it.
        if (614697 == message.what) {
            // 此消息码不做处理
            return;
        }
        // 调用代理服务器请求
        if (message.what == WebMessageCodes.PROXY_REQUEST) {
            host.invokeServerMethod((UIWebViewRequestVo) message.obj);
        }
        // 请求执行结果给JS
        else if (message.what == WebMessageCodes.COMMAND_RESULT) {
            host.handleCommandResult((RequestState) message.obj);
        }
        // go to native
        else if (message.what == WebMessageCodes.GO_NATIVE) {
            // GO_NATIVE accepts a missing tab by passing an empty string.
            String tab = (message.obj == null ? "" : message.obj.toString());
            host.goHomeIfIndex(tab);
        }
        // back go to native
        else if (message.what == WebMessageCodes.BACK_GO_NATIVE) {
            host.dismissPage();
        }
        // get user id
        else if (message.what == WebMessageCodes.GET_USER_ID) {
            // This branch and the other toString branches call toString on obj directly, so they
            // rely on the sender having set a non-null callback or params.
            String callback = message.obj.toString();
            host.returnUserId(callback);
        }
        //拨打电话
        else if (message.what == WebMessageCodes.CALL_PHONE) {
            String telNumber = message.obj.toString();
            host.dialPhone(telNumber);
        }
        // 网页加载错误
        else if (message.what == WebMessageCodes.REPORT_LOAD_ERROR) {
            String errorMessage = message.obj.toString();
            host.reportLoadError(errorMessage);
        }
        // 请求登录
        else if (message.what == WebMessageCodes.REQUEST_LOGIN) {
            String callback = message.obj.toString();
            host.callJsWithUserIdOrLogin(callback);
        }
        // 地区选择器，不做处理
        else if (message.what == WebMessageCodes.AREA_SELECTOR) {
        }
        // 返回上一页
        else if (message.what == WebMessageCodes.BACK_FROM_FAIL) {
            host.backToPreviousPage();
        }
        // 业务请求支付
        else if (message.what == WebMessageCodes.REQUEST_PAY) {
            UIWebViewRequestVo requestVo = (UIWebViewRequestVo) message.obj;
            // A pay request goes first to validateParams with the whole request object, params and
            // callback together.
            host.validateParams(requestVo);
        }
        // 重新登录
        else if (message.what == WebMessageCodes.RE_LOGIN) {
            host.openLoginPortal();
        }
        // 打开照相机
        else if (message.what == WebMessageCodes.CALL_CAMERA) {
            UIWebViewRequestVo requestVo = (UIWebViewRequestVo) message.obj;
            host.openCamera(requestVo);
        }
        // 上传图片到后台
        else if (message.what == WebMessageCodes.PIC_UPLOAD) {
            UIWebViewRequestVo requestVo = (UIWebViewRequestVo) message.obj;
            host.handleUploadPicture(requestVo);
        }
        // 执行JS返回函数
        else if (message.what == WebMessageCodes.JS_CALLBACK) {
            // The RequestState carries the callback name and the result text written by a request
            // task.
            RequestState state = (RequestState) message.obj;
            host.invokeJsCallback(state);
        }
        // 登出
        else if (message.what == WebMessageCodes.LOGOUT) {
            host.logout();
        }
        // 判断定位是否打开，isLocation
        else if (message.what == WebMessageCodes.IS_LOCATION) {
            host.showGpsDialog();
        }
        // 获取版本号之后的回调
        else if (message.what == WebMessageCodes.GET_VERSION) {
            String callback = message.obj.toString();
            host.returnAppVersion(callback);
        }
    }
}
