/*
 * Routes the page's JavaScript dialogs, console output and geolocation prompts to native dialogs
 * and the logger. Alerts show an error dialog and settle the JsResult at once. Confirms build a
 * two-button MessageDialog stored in the shared dialog field; CancelClickListener or
 * ConfirmClickListener then settles the result and clears that field. Geolocation prompts use
 * their own local dialog and never touch the shared field.
 */
package com.brateria.trafficduty.user.common.widget.webview.client;

import android.content.Context;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ConsoleMessage.MessageLevel;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog;
import com.brateria.trafficduty.user.common.widget.dialog.ErrorDialogUtil;

public class AlertWebChromeClient extends WebChromeClient {
	
	/**
	 * Used to build every dialog this client shows.
	 */
	private Context context;
	
	/**
	 * Package-visible so the button listeners can dismiss and clear it; holds only the most
	 * recently built confirm dialog.
	 */
	MessageDialog dialog;

	public AlertWebChromeClient(Context context) {
		this.context = context;
	}

	
	
	/**
	 * Returning true stops WebView from showing its own alert, and result.cancel() releases the
	 * waiting script right away rather than when the error dialog is closed.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {	
		
		ErrorDialogUtil.show(context, message);
		
		result.cancel();
		
		return true;
	}



	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		
		// An empty message is settled as cancelled without any dialog, so the script's confirm()
		// gets false.
		if (SWVerificationUtil.isEmpty(message)) {
			result.cancel();
			
			return true;
		}
		
		// The result stays pending here; it is settled only when one of the two dialog buttons is
		// clicked.
		showConfirmDialog(message, result);
		
		return true;
	}



	/**
	 * 显示确认对话框
	 * 
	 * @param message
	 * @param result
	 */
	private void showConfirmDialog(String message, final JsResult result) {
		// A new dialog is built for each confirm and replaces the field, which the listeners read
		// when clicked.
		dialog = new MessageDialog(context);
		dialog.getMessageText().setText(message);
		dialog.getLeftButton().setText("取消");
		
		dialog.getLeftButton().setOnClickListener(new CancelClickListener(this, result));
		
		dialog.getRightButton().setVisibility(View.VISIBLE);
		dialog.getRightButton().setText("确定");
		
		dialog.getRightButton().setOnClickListener(new ConfirmClickListener(this, result));
		
		dialog.show();
	}


	/**
	 * ERROR goes to error, LOG to info, and DEBUG, TIP and WARNING all go to debug; any other
	 * level is not logged, and the return value is left to the superclass.
	 */
	@Override  
    public boolean onConsoleMessage(ConsoleMessage message) { 
		
		if (MessageLevel.ERROR == message.messageLevel()) {
			Logger.error("source id is : " + message.sourceId());
			Logger.error("line number is : " + message.lineNumber());
			Logger.error("message is : " + message.message());
		}
		else if (MessageLevel.LOG == message.messageLevel()) {
			Logger.info("source id is : " + message.sourceId());
			Logger.info("line number is : " + message.lineNumber());
			Logger.info("message is : " + message.message());
		}
		else if (MessageLevel.DEBUG == message.messageLevel()) {
			Logger.debug("source id is : " + message.sourceId());
			Logger.debug("line number is : " + message.lineNumber());
			Logger.debug("message is : " + message.message());
		}
		else if (MessageLevel.TIP == message.messageLevel()) {
			Logger.debug("source id is : " + message.sourceId());
			Logger.debug("line number is : " + message.lineNumber());
			Logger.debug("message is : " + message.message());
		}
		else if (MessageLevel.WARNING == message.messageLevel()) {
			Logger.debug("source id is : " + message.sourceId());
			Logger.debug("line number is : " + message.lineNumber());
			Logger.debug("message is : " + message.message());
		}
                
        
        return super.onConsoleMessage(message);  
    } 
	
	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) { 
		// Kept local and final so the anonymous listeners can dismiss it; separate from the shared
		// confirm dialog.
		final MessageDialog locationDialog = new MessageDialog(context);
		locationDialog.getMessageText().setText(origin + " 请求获取您的位置信息");
		locationDialog.getLeftButton().setText("拒绝");
		
		locationDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument false means the decision is not retained, so the origin is
				// asked again on its next request.
				callback.invoke(origin, false, false);
				locationDialog.dismiss();
			}
		});
		
		locationDialog.getRightButton().setVisibility(View.VISIBLE);
		locationDialog.getRightButton().setText("允许");
		
		locationDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.invoke(origin, true, false);
				locationDialog.dismiss();
			}
		});
		
		locationDialog.show();
	}
	
}
