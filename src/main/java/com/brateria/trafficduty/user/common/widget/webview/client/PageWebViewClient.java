/*
 * Manages the load state of a WebViewFragment's page. On start it shows the loading dialog and
 * starts a PageTimer; on finish it stops the timer and hides the dialog. On an error it loads the
 * bundled offline page, and when that page finishes it passes the failing URL to it through
 * JavaScript. handler and pageFinished are package-visible so PageTimer can read them.
 */
package com.brateria.trafficduty.user.common.widget.webview.client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;

/**
 * PageWebView客户端（用于显示load过程，及load状态管理）
 * 
 * 
 * 
 */
public class PageWebViewClient extends WebViewClient {
	
	private WebViewFragment fragment;
	
	Handler handler;
	
	boolean pageFinished = false;
	
	private PageTimer timer;
	// 加载出错的地址
	private String failingUrl;

	public PageWebViewClient(WebViewFragment fragment, Handler handler) {
		this.handler = handler;
		this.fragment = fragment;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		Logger.debug(url + "page started");
		
		// The dialog is shown, and webViewUrl recorded, only when it is not already showing, so
		// repeated starts such as redirects do not stack dialogs.
		if (this.fragment != null 
				&& this.fragment.getLoadingDialog() != null
				&& !this.fragment.getLoadingDialog().isShowing()
		) {
			this.fragment.webViewUrl = url;
			this.fragment.getLoadingDialog().show();
		}
		
		// Starts a 30-second timer ticking every second; if the page has not finished by then, the
		// handler receives REPORT_LOAD_ERROR.
		pageFinished = false;
		// Each start replaces the timer field with a new timer for this URL.
		timer = new PageTimer(this, 30000L, 1000L, url);
		
		timer.start();
		
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		Logger.debug(url + "page finished");
		
		pageFinished = true;

		
		// Cancelling and clearing here means release() later finds no timer to stop.
		if (timer != null) {
			timer.cancel();
			
			timer = null;
		}
		
		if("file:///android_asset/www/fail/nowifi.html".equals(url)){
			// 把加载出错的地址交给无网页面，以便重新加载
			String escapedUrl = String.valueOf(failingUrl).replace("\\", "\\\\").replace("'", "\\'");
			view.loadUrl("javascript:window.setRelaodUrl('" + escapedUrl + "')");
		}
		
		if (this.fragment != null 
				&& this.fragment.getLoadingDialog() != null
				&& this.fragment.getLoadingDialog().isShowing()) 
		{
			this.fragment.getLoadingDialog().dismiss();
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		Logger.error("description is : " + description);
		Logger.error("failigUrl is : " + failingUrl);
		
		// The failing URL is stored for onPageFinished, which reads it once the offline page has
		// loaded.
		if(view != null){
			// 加载无网页面
			view.loadUrl("file:///android_asset/www/fail/nowifi.html");
			this.failingUrl = failingUrl;	
		}
	}

	/*
	 * 1、当主机应用程序不想自己处理某个URL,而是想开启别的应用程序处理URL就会触发这个事件,如拨打电话，发送短信。
	 * 2、当webview处理超链接的时候也会触发。
	 * 
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.error("******************************************************");
		Logger.error("shouldOverrideUrlLoading is : " + url);
		Logger.error("******************************************************");
		
		// Only logs; the superclass result keeps WebView's default handling of the link.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Logger.debug("~~~~~~~~~~~~~~~~~~~~~shouldInterceptRequest");
		Logger.debug("url is : " + url);
		Logger.debug("~~~~~~~~~~~~~~~~~~~~~shouldInterceptRequest");
		
		// Only logs; returning the superclass result lets WebView load the resource normally.
		return super.shouldInterceptRequest(view, url);
	}

	/**
	 * 释放控件等引用
	 */
	public void release() {
		
		if (this.fragment != null) {
			this.fragment = null;
		}
		
		// Clearing the handler makes any running PageTimer skip its error message.
		if (handler != null) {
			handler = null;
		}
		
		if (timer != null) {
			timer.cancel();
			
			timer = null;
		}
	}

}
