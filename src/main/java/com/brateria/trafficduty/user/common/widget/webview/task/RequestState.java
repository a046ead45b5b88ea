/*
 * Mutable state for one asynchronous request. The caller fills in path, headers and userId, a task
 * writes result, and the Handler in target receives the state in a Message whose what is this
 * object's what. The constructor sets only what and target, so the other fields start out null.
 */
package com.brateria.trafficduty.user.common.widget.webview.task;

import android.os.Handler;

import java.util.HashMap;

/**
 * 请求状态，用于异步请求回调时，知道是哪个请求回调过来。<br/>
 * 需要结果是String(Json格式)的可以使用该VO
 *
 */
public class RequestState {

    /**
     * 标识
     */
    public int what;

    public String callback;

    /**
     * 上传请求的路径
     */
    public String path;

    /**
     * 请求回来的结果
     */
    public String result;

    /**
     * 接收结果的Handler
     */
    public Handler target;

    /**
     * 请求的头信息
     */
    public HashMap<String, String> headers;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * RequestState构造函数
     *
     * @param what   消息码
     * @param target 目标Handler
     */
    public RequestState(int what, Handler target) {
        this.what = what;
        this.target = target;
    }

}
