package com.brateria.trafficduty.user.common.widget.dialog;

import android.content.Context;
import android.view.View;

import com.brateria.trafficduty.user.DrawableResources;

/**
 * @类名: MessageDialogUtil
 * @描述: 以静态方法构建并显示MessageDialog
 * <p>
 * The dialog shown last is kept in {@link #dialog}, so that the listeners given by callers can
 * dismiss it and clear the field. One such dialog shows at a time: a new one closes the one before.
 * A button given no listener here closes the dialog.
 */
public class MessageDialogUtil {

	/** 当前显示的对话框 */
	public static MessageDialog dialog;

	/**
	 * 显示带图标的提示，只有一个"确定"按钮，点击关闭
	 * 
	 * @param context
	 * @param iconId 图标资源
	 * @param message 提示文字
	 */
	public static void show(Context context, int iconId, String message) {
		MessageDialog messageDialog = create(context, message);
		messageDialog.getIcon().setBackgroundResource(iconId);
		messageDialog.getLeftButton().setText("确定");
		// Only this overload closes the dialog itself; in showIconDialog and showConfirmDialog the
		// caller's listener owns closing.
		messageDialog.getLeftButton().setOnClickListener(new CloseClickListener(messageDialog));
		display(messageDialog);
	}

	/**
	 * 显示询问：左侧按钮为buttonText，点击交给listener；右侧"取消"按钮点击关闭
	 * 
	 * @param context
	 * @param message 提示文字
	 * @param buttonText 左侧按钮文字
	 * @param listener 左侧按钮的点击事件
	 */
	public static void show(Context context, String message, String buttonText, View.OnClickListener listener) {
		showConfirmDialog(context, message, buttonText, listener);
	}

	/**
	 * 显示带图标的提示，只有一个"确定"按钮，点击交给listener
	 * 
	 * @param context
	 * @param iconId 图标资源
	 * @param message 提示文字
	 * @param listener "确定"按钮的点击事件
	 */
	public static void showIconDialog(Context context, int iconId, String message, View.OnClickListener listener) {
		MessageDialog messageDialog = create(context, message);
		messageDialog.getIcon().setBackgroundResource(iconId);
		messageDialog.getLeftButton().setText("确定");
		// Nothing here dismisses the dialog on this click; the dialog cannot be cancelled, so the
		// listener is the only way out.
		messageDialog.getLeftButton().setOnClickListener(listener);
		display(messageDialog);
	}

	/**
	 * 显示确认框：左侧确认按钮点击交给listener，右侧"取消"按钮点击关闭
	 * 
	 * @param context
	 * @param message 提示文字
	 * @param confirmText 确认按钮文字
	 * @param listener 确认按钮的点击事件
	 */
	public static void showConfirmDialog(Context context, String message, String confirmText, View.OnClickListener listener) {
		MessageDialog messageDialog = create(context, message);
		messageDialog.getIcon().setBackgroundResource(DrawableResources.ui_default_dialog_ask_icon);
		messageDialog.getLeftButton().setText(confirmText);
		messageDialog.getLeftButton().setOnClickListener(listener);
		showCancelButton(messageDialog);
		display(messageDialog);
	}

	private static MessageDialog create(Context context, String message) {
		MessageDialog messageDialog = new MessageDialog(context);
		messageDialog.getMessageText().setText(message);
		return messageDialog;
	}

	private static void showCancelButton(MessageDialog messageDialog) {
		// Set here as well as in MessageDialog.show(), so the layout is visible even before show
		// runs.
		messageDialog.getButtonLayout().setVisibility(View.VISIBLE);
		messageDialog.getRightButton().setVisibility(View.VISIBLE);
		messageDialog.getRightButton().setText("取消");
		messageDialog.getRightButton().setOnClickListener(new CloseClickListener(messageDialog));
	}

	private static void display(MessageDialog messageDialog) {
		// A dialog already dismissed elsewhere is simply replaced.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Replaced before show(), so a listener firing afterwards compares against the new dialog.
		dialog = messageDialog;
		dialog.show();
	}

	/**
	 * 关闭对话框；关闭的是当前对话框时清空{@link MessageDialogUtil#dialog}
	 */
	private static class CloseClickListener implements View.OnClickListener {

		private final MessageDialog messageDialog;

		CloseClickListener(MessageDialog messageDialog) {
			this.messageDialog = messageDialog;
		}

		@Override
		public void onClick(View v) {
			messageDialog.dismiss();
			// Cleared only if still current; a newer dialog may have replaced it, and clearing
			// then would lose the newer one.
			if (dialog == messageDialog) {
				dialog = null;
			}
		}
	}
}
