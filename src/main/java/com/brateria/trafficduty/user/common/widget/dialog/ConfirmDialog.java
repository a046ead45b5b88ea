/*
 * Builds a dialog from the ui_default_detail_dialog layout with a title, body text and two
 * buttons, sized to seven eighths of the screen width. The constructor inflates the layout and
 * keeps the four views. Callers fill them through the getters and attach the button listeners.
 * Those listeners must dismiss the dialog, since neither the back key nor a tap outside cancels
 * it.
 */
package com.brateria.trafficduty.user.common.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.Styles;

/**
 * @类名: ConfirmDialog
 * @描述: 带标题的确认对话框：标题、内容、取消按钮（左）和确认按钮（右）
 * <p>
 * Like MessageDialog it closes only through its buttons, whose listeners are set by the caller.
 */
@SuppressLint("InflateParams")
public class ConfirmDialog extends Dialog {
	/** 标题 */
	private TextView titleView;
	/** 内容 */
	private TextView contentView;
	/** 取消按钮 */
	private Button cancelButton;
	/** 确认按钮 */
	private Button confirmButton;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ConfirmDialog(Context context) {
		super(context, Styles.UIDefaultConfirmDialogTheme);
		this.setCancelable(false);
		// This is requested before initView calls setContentView, because a window feature can no
		// longer be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.initView();
	}

	/**
	 * 初始Dialog控件
	 */
	private void initView() {
		// 解析布局
		View view = LayoutInflater.from(this.getContext()).inflate(LayoutResources.ui_default_detail_dialog, null);

		this.titleView = (TextView) view.findViewById(IdResources.title_tv);
		this.contentView = (TextView) view.findViewById(IdResources.content_tv);
		this.cancelButton = (Button) view.findViewById(IdResources.left_btn);
		this.confirmButton = (Button) view.findViewById(IdResources.right_btn);

		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		// Example: on a screen 1080 pixels wide the content is 1080 * 7 / 8 = 945 pixels wide;
		// integer division drops any fraction.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((dm.widthPixels * 7 / 8), LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setContentView(view, params);
	}

	public TextView getTitleView() {
		return this.titleView;
	}

	public TextView getContentView() {
		return this.contentView;
	}

	public Button getCancelButton() {
		return this.cancelButton;
	}

	public Button getConfirmButton() {
		return this.confirmButton;
	}
}
