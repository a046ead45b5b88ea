/*
 * Right-button handler for the confirm dialog: confirms the JsResult so the script's confirm()
 * returns true, then dismisses the client's shared dialog and sets it to null.
 */
package com.brateria.trafficduty.user.common.widget.webview.client;

import android.view.View;
import android.webkit.JsResult;

/**
 * WebView确认按钮
 * 
 * 
 */
class ConfirmClickListener implements View.OnClickListener {
	
	final AlertWebChromeClient client;
	
	private final JsResult result;
	
	/**
	 * 构造方法
	 * 
	 * @param client
	 * @param result
	 */
	ConfirmClickListener(AlertWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(View view) {
		result.confirm();
		client.dialog.dismiss();
		
		client.dialog = null;
	}
};
