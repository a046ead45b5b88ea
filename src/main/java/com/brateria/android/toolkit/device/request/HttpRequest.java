/*
 * Mutable holder for one request: the caller sets the inputs, and success, code and response are
 * filled with the result. The constructor sets only requestCode and handler, so the other flags
 * start false and needsReply starts true.
 */
package com.brateria.android.toolkit.device.request;

import android.os.Handler;

/**
 * 一次网络请求：请求参数及返回结果，结果通过Message交给handler
 */
public class HttpRequest {

	/**
	 * 请求码，返回Message的what
	 */
	public int requestCode;

	/**
	 * 接收结果的Handler
	 */
	public Handler handler;

	/**
	 * 请求参数（HashMap&lt;String, String&gt;）
	 */
	public Object params;

	/**
	 * 请求时是否显示等待对话框
	 */
	public boolean showLoading;

	/**
	 * 等待对话框是否可以取消
	 */
	public boolean cancelable;

	/**
	 * 是否需要返回结果，默认需要
	 */
	public boolean needsReply = true;

	/**
	 * 是否使用缓存
	 */
	public boolean useCache;

	/**
	 * 请求是否成功
	 */
	public boolean success;

	/**
	 * 返回码
	 */
	public String code;

	/**
	 * 返回内容
	 */
	public Object response;

	public HttpRequest(int requestCode, Handler handler) {
		this.requestCode = requestCode;
		this.handler = handler;
	}
}
