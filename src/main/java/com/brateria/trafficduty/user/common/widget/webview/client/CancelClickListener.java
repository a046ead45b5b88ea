/*
 * Left-button handler for the confirm dialog: cancels the JsResult so the script's confirm()
 * returns false, then dismisses the client's shared dialog and sets it to null.
 */
package com.brateria.trafficduty.user.common.widget.webview.client;

import android.view.View;
import android.webkit.JsResult;

/**
 * WevView取消按钮事件
 * 
 * 
 */
class CancelClickListener implements View.OnClickListener {

	final AlertWebChromeClient client;
	
	private final JsResult result;
	
	/**
	 * 构造方法
	 * 
	 * @param client
	 * @param result
	 */
	CancelClickListener(AlertWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}
	
	@Override
	public void onClick(View view) {
		result.cancel();
		client.dialog.dismiss();
		
		client.dialog = null;
	}
};
