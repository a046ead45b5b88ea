package com.brateria.trafficduty.user.common.widget.webview.constant;

/**
 * WebView消息码：JsBridge、PageTimer和后台任务发给JsMessageHandler的Message.what。
 * <p>
 * The values are distinct, and none is 614697, the cancel code that JsMessageHandler ignores.
 */
public final class WebMessageCodes {

    /** 调用代理服务器请求（proxyRequest） */
    public static final int PROXY_REQUEST = 1001;

    /** 代理请求执行结果，交给JS回调 */
    public static final int COMMAND_RESULT = 1002;

    /** 回到原生页面（goNative） */
    public static final int GO_NATIVE = 1003;

    /** 关闭当前页面（backGoNative） */
    public static final int BACK_GO_NATIVE = 1004;

    /** 获取用户ID（getUserId） */
    public static final int GET_USER_ID = 1005;

    /** 拨打电话（callPhone） */
    public static final int CALL_PHONE = 1006;

    /** 网页加载错误或超时，obj为出错的地址 */
    public static final int REPORT_LOAD_ERROR = 1007;

    /** 请求登录（requestLogin） */
    public static final int REQUEST_LOGIN = 1008;

    /** 地区选择器（areaSelector） */
    public static final int AREA_SELECTOR = 1009;

    /** 从失败页返回（backFromFail） */
    public static final int BACK_FROM_FAIL = 1010;

    /** 业务请求支付（requestPay） */
    public static final int REQUEST_PAY = 1011;

    /** 重新登录（reLogin） */
    public static final int RE_LOGIN = 1012;

    /** 打开照相机（callCamera） */
    public static final int CALL_CAMERA = 1013;

    /** 上传图片（picUpload） */
    public static final int PIC_UPLOAD = 1014;

    /** 上传结果，交给JS回调 */
    public static final int JS_CALLBACK = 1015;

    /** 登出（logout） */
    public static final int LOGOUT = 1016;

    /** 判断定位是否打开（isLocation） */
    public static final int IS_LOCATION = 1017;

    /** 获取客户端版本号（getVersion） */
    public static final int GET_VERSION = 1018;
}
