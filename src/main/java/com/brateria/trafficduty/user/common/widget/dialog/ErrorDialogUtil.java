/*
 * Shows a MessageDialog that cannot be cancelled, with the remind icon, the given message and one
 * 确定 button that dismisses it. Unlike MessageDialogUtil it keeps no reference, so dialogs shown
 * earlier stay open.
 */
package com.brateria.trafficduty.user.common.widget.dialog;

import android.content.Context;
import android.view.View;

import com.brateria.trafficduty.user.DrawableResources;

/**
 * @类名: ErrorDialogUtil
 * @描述: 显示错误提示
 */
public class ErrorDialogUtil {

	/**
	 * 显示错误提示：提醒图标、提示文字和一个"确定"按钮，点击关闭
	 * 
	 * @param context
	 * @param message 提示文字
	 */
	public static void show(Context context, CharSequence message) {
		final MessageDialog errorDialog = new MessageDialog(context);
		errorDialog.getIcon().setBackgroundResource(DrawableResources.ui_default_dialog_remind_icon);
		errorDialog.getMessageText().setText(message);
		errorDialog.getLeftButton().setText("确定");
		// This listener is the only way to close the dialog, because MessageDialog cannot be
		// cancelled.
		errorDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorDialog.dismiss();
			}
		});
		errorDialog.show();
	}
}
