package com.brateria.trafficduty.user.common.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.Styles;

/**
 * @类名: MessageDialog
 * @描述: 提示对话框：顶部图标、提示文字、左侧按钮，以及默认隐藏的右侧按钮
 * <p>
 * The dialog cannot be cancelled with the back key: it closes only through its buttons, whose
 * listeners are set by the caller. The right button starts hidden; a caller that makes it visible
 * need not show its layout as well, since show() shows the layout together with the button.
 */
@SuppressLint("InflateParams")
public class MessageDialog extends Dialog {
	/** 顶部图标 */
	private ImageView icon;
	/** 提示文字 */
	private TextView messageText;
	/** 左侧按钮 */
	private Button leftButton;
	/** 右侧按钮所在布局 */
	private LinearLayout buttonLayout;
	/** 右侧按钮 */
	private Button rightButton;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public MessageDialog(Context context) {
		super(context, Styles.UIDefaultConfirmDialogTheme);
		// The back key cannot close it; only the button listeners can.
		this.setCancelable(false);
		// Must precede setContentView in initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.initView();
	}

	/**
	 * 初始Dialog控件
	 */
	private void initView() {
		// 解析布局
		View view = LayoutInflater.from(this.getContext()).inflate(LayoutResources.ui_default_confirm_dialog, null);

		this.icon = (ImageView) view.findViewById(IdResources.ui_dialog_top_icon);
		this.messageText = (TextView) view.findViewById(IdResources.ui_dialog_message);
		this.leftButton = (Button) view.findViewById(IdResources.ui_default_confirm_dialog_positive_button);
		this.buttonLayout = (LinearLayout) view.findViewById(IdResources.ui_default_confirm_dialog_negative_layout);
		this.rightButton = (Button) view.findViewById(IdResources.ui_default_confirm_dialog_negative_button);
		// Only the button is hidden here; the layout keeps whatever visibility the layout file
		// gives it until show().
		this.rightButton.setVisibility(View.GONE);

		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		// 7/8 of the screen width, multiplied first: 1080 px gives 945 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((dm.widthPixels * 7 / 8), LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setContentView(view, params);
	}

	/**
	 * 显示对话框；右侧按钮可见时，其所在布局一同显示
	 */
	@Override
	public void show() {
		// Checked only when shown; showing the button after show() does not show its layout. This
		// never hides the layout.
		if (this.rightButton.getVisibility() == View.VISIBLE) {
			this.buttonLayout.setVisibility(View.VISIBLE);
		}
		super.show();
	}

	public ImageView getIcon() {
		return this.icon;
	}

	public TextView getMessageText() {
		return this.messageText;
	}

	public Button getLeftButton() {
		return this.leftButton;
	}

	public LinearLayout getButtonLayout() {
		return this.buttonLayout;
	}

	public Button getRightButton() {
		return this.rightButton;
	}
}
