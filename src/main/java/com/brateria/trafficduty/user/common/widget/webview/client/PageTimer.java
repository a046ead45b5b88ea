/*
 * A countdown started for each page load. Each tick reads the owning client's pageFinished flag
 * and stops the timer once the page is done. If time runs out first, it posts REPORT_LOAD_ERROR
 * with the URL to the client's handler. It shares the client's package-visible fields and holds no
 * other state.
 */
package com.brateria.trafficduty.user.common.widget.webview.client;

import android.os.CountDownTimer;
import android.os.Message;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.common.widget.webview.constant.WebMessageCodes;

/**
 * @see 页面计数器，用于在页面加载失败的情况下，尽快退出当前的等待过程
 *
 */
public class PageTimer extends CountDownTimer {
	
	final PageWebViewClient client;
	
	private String url;

	/**
	 * 构造方法
	 * 
	 * @param client 所属的WebView客户端
	 * @param millisInFuture 毫秒数，此参数为计算的总体时间（以毫秒为单位）
	 * @param countDownInterval 毫秒数，此参数为返回调用的间隔
	 * @param url 地址
	 */
	public PageTimer(PageWebViewClient client, long millisInFuture, long countDownInterval, String url) {
		super(millisInFuture, countDownInterval);
		this.client = client;
		
		this.url = url;
	}

	@Override
	public void onFinish() {
		Logger.error("计时完毕时触发");

		// The handler becomes null after the client's release(), so a timer that expires
		// afterwards posts nothing.
		if (client.handler != null) {
			Message message = new Message();
			message.what = WebMessageCodes.REPORT_LOAD_ERROR;
			message.obj = url;
			client.handler.sendMessage(message);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Polling gives a second stop path; with a one-second interval, a finished page halts the
		// timer within about a second.
		if(client.pageFinished){
			this.cancel();
		}
	}

}
