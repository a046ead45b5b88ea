package com.brateria.trafficduty.user.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.Styles;

/**
 * @类名: LoadingDialog
 * @描述: 加载中等待框：转动的进度条和等待文字
 * <p>
 * Whether it may be cancelled, and what then happens, is left to its users (Dialog's
 * setCancelable, setCanceledOnTouchOutside and setOnCancelListener).
 */
public class LoadingDialog extends Dialog {

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public LoadingDialog(Context context) {
		super(context, Styles.UIDefaultWaitingDialog);
		// Must come before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutResources.ui_default_waiting_dialog);
	}
}
