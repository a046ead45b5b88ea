/*
 * Runs a request in three steps. On the main thread onPreExecute can show a loading dialog, on a
 * worker thread doInBackground calls the subclass's doRequest, and back on the main thread
 * onPostExecute dismisses the dialog and posts the Message to request.handler.
 */
package com.brateria.android.toolkit.device.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.brateria.android.toolkit.device.request.HttpRequest;
import com.brateria.trafficduty.user.common.widget.dialog.LoadingDialog;

/**
 * 异步网络请求：后台执行doRequest，结果Message交给请求的handler
 */
public abstract class AsyncRequestTask extends AsyncTask<Void, Void, Message> {

	/**
	 * 当前请求
	 */
	public HttpRequest request;

	/**
	 * 等待对话框
	 */
	protected Dialog loadingDialog;

	protected Context context;

	public AsyncRequestTask(Context context, HttpRequest request) {
		this.context = context;
		this.request = request;
	}

	/**
	 * 执行请求（后台线程），返回交给handler的Message，返回null时不通知
	 */
	protected abstract Message doRequest(HttpRequest request);

	/**
	 * 创建等待对话框
	 */
	protected void showLoading(Context context, String message) {
		loadingDialog = new LoadingDialog(context);
	}

	/**
	 * 处理请求结果（主线程）：关闭等待对话框，把结果交给handler
	 */
	protected void onResult(Message result) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (result != null) {
			// A non-null result requires request.handler to be non-null.
			request.handler.sendMessage(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (request.showLoading) {
			showLoading(context, null);
			// Depends on showLoading having assigned loadingDialog; a subclass that overrides
			// showLoading must set the field, or this call fails with a null reference.
			loadingDialog.show();
		}
	}

	@Override
	protected Message doInBackground(Void... params) {
		return doRequest(request);
	}

	@Override
	protected void onPostExecute(Message result) {
		onResult(result);
	}
}
